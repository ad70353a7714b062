// Stand-in for the view accessors that the Kotlin android-extensions plugin (kotlinx.android.synthetic)
// would generate for layout view_user_header; the plugin is not in the build, so each accessor looks
// the view up in the fragment's view (the header sits in its list) by its id.
package kotlinx.android.synthetic.main.view_user_header

import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.widget.WaveView

/**
 * These accessors throw when the fragment has no view, where the plugin's return null, and they
 * search on every call, where the plugin caches.
 */
val Fragment.user_header_wv: WaveView
    get() = view!!.findViewById(R.id.user_header_wv)

val Fragment.user_header_no_login_lay: LinearLayout
    get() = view!!.findViewById(R.id.user_header_no_login_lay)

val Fragment.user_header_login_lay: LinearLayout
    get() = view!!.findViewById(R.id.user_header_login_lay)

val Fragment.user_header_login_tv: TextView
    get() = view!!.findViewById(R.id.user_header_login_tv)

val Fragment.user_header_name_tv: TextView
    get() = view!!.findViewById(R.id.user_header_name_tv)

val Fragment.user_header_url_iv: ImageView
    get() = view!!.findViewById(R.id.user_header_url_iv)

val Fragment.user_header_jifen_iv: ImageView
    get() = view!!.findViewById(R.id.user_header_jifen_iv)

val Fragment.user_header_jifen_tv: TextView
    get() = view!!.findViewById(R.id.user_header_jifen_tv)

val Fragment.user_header_no_jifen_tv: TextView
    get() = view!!.findViewById(R.id.user_header_no_jifen_tv)
