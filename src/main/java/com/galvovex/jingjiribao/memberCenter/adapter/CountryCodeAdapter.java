/*
 * Lists country dialling codes in a RecyclerView with sticky letter headers and a check mark on
 * the currently chosen code. Items come from BaseListAdapter and are filled once in the
 * constructor; each row is bound through bindItemViewHolder, and each header shows the first
 * character of the item's sort letters. A tap on a row reports its adapter position to the
 * listener set with setOnCountrySelectedListener, which must be set before any row is tapped.
 */
package com.galvovex.jingjiribao.memberCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.memberCenter.beans.CountryCodeMobel;
import com.galvovex.jingjiribao.memberCenter.beans.Indexable;
import com.galvovex.jingjiribao.widget.IndexedItemProvider;
import com.galvovex.jingjiribao.widget.sticky.StickyHeaderAdapter;

import java.util.List;

public class CountryCodeAdapter extends BaseListAdapter<CountryCodeMobel, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder>,IndexedItemProvider {
    private Context context;
    private String selectedCode;
    private List<CountryCodeMobel> countries;
    private OnCountrySelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever builds a CountryViewHolder, whatever
        // the viewType.
        bindItemViewHolder((CountryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public Indexable getIndexableItem(int position) {
        return (Indexable) super.getItem(position);
    }

    public CountryCodeAdapter(Context context, List<CountryCodeMobel> countries, String selectedCode) {
        this.countries = countries;
        this.context = context;
        this.selectedCode = selectedCode;
        setItems(countries);
    }

    public CountryCodeAdapter.CountryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_code_item, parent, false);
        return new CountryViewHolder(view);
    }

    public void bindItemViewHolder(CountryViewHolder holder, int position) {
        holder.nameView.setText(getItem(position).getCountry());
        holder.codeView.setText(getItem(position).getCode());
        // The code is compared in its String.valueOf form, so a selectedCode of "86" marks the row
        // whose code is 86 with the theme colour and a visible check; other rows get black text
        // and an INVISIBLE check that still keeps its space. selectedCode must be non-null.
        if (selectedCode.equals(String.valueOf(getItem(position).getCode()))){
            holder.checkedView.setVisibility(View.VISIBLE);
            holder.codeView.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.theme_color));

        }else {
            holder.checkedView.setVisibility(View.INVISIBLE);
            holder.codeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }



    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public ImageView checkedView;

        public CountryViewHolder(View itemView) {
            super(itemView);

            this.nameView = (TextView) itemView.findViewById(R.id.tv_country_code_name);
            this.codeView = (TextView) itemView.findViewById(R.id.tv_country_code);
            this.checkedView = (ImageView) itemView.findViewById(R.id.img_country_code_is_show);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or is not yet laid out, and it is passed on unchanged.
                    listener.onSelected(getAdapterPosition());

                }});
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character's code, e.g. sort letters starting with "C" give 67, so
        // rows with the same first letter get the same header id; an empty sortLetters string
        // throws.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_code_header, parent, false);
        // The header layout's root must be a TextView, since bindHeaderViewHolder casts itemView
        // to one.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        ((TextView) viewholder.itemView).setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }
    public interface OnCountrySelectedListener{
        void onSelected(int pos);

    }

}
