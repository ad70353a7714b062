/*
 * Groups static helpers for building views in code: pixel sizes converted from dp, view ids and
 * measuring, state-dependent backgrounds and text colors, and string lookups that tolerate a null
 * context. The Dimens constants are fixed at class load through dpToPx, and many Drawables
 * builders call Dimens again, so one system display density governs every size. The state-list
 * builders rely on StateListDrawable and ColorStateList taking the first entry that fits, which is
 * why each ends with an empty catch-all state.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.androidsdk.hybrid.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * UI 工具类
 */
public final class UiHelper {

    /**
     * Dimens 的工具类
     */
    public static class Dimens {

        /**
         * These constants are computed once at class load from the system display metrics, so
         * later density changes are not reflected.
         */
        public static final int spacingDefault = dpToPx(8);

        public static final int spacingSmall = dpToPx(6);

        public static final int spacingMedium = dpToPx(8);

        public static final int spacingLarge = dpToPx(15);

        public static final int indentLeft = dpToPx(15);

        /**
         * Example: at density 2.0, 0.75dp gives (int)(1.5 + 0.5) = 2px.
         */
        public static final int strokeWidth = dpToPx(0.75f);

        /**
         * Converts the given density-independent pixel (dp) units
         * into pixel (px) units. Useful to convert static values.
         *
         * @param dp dp 值
         * @return 以 px 为单位的值
         */
        public static int dpToPx(float dp) {
            // Uses the system resources, not an activity context, so app-level display overrides
            // are ignored.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            if (metrics != null) {
                // Adding 0.5 before truncating rounds to the nearest pixel for positive values;
                // 6dp at density 1.5 gives (int)(9.5) = 9.
                return (int) (dp * metrics.density + 0.5f);
            }
            // Without metrics the dp value is used as pixels, truncated toward zero.
            return (int) dp;
        }
    }

    /**
     * ViewUtils
     */
    public static class ViewUtils {

        /**
         * Atomic id
         */
        private static final AtomicInteger nextId = new AtomicInteger(1);

        /**
         * @return 生成的 View id, 为 API 14, 15, 16 提供 {@link android.view.View#generateViewId()} 方法
         */
        @SuppressLint("NewApi")
        public static int generateId() {
            // Below API 17 the platform has no generateViewId, so ids come from a local atomic
            // counter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Compare-and-set loop: if another thread moved the counter between get and set,
                // retry with the fresh value.
                for (; ; ) {
                    final int result = nextId.get();
                    // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                    int newValue = result + 1;
                    // Ids stay within 1..0x00FFFFFF; after 0x00FFFFFF the next returned id is 1
                    // again, so ids repeat after wrapping.
                    if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                    if (nextId.compareAndSet(result, newValue)) {
                        // The value handed out is the one read before incrementing, so the first
                        // id is 1.
                        return result;
                    }
                }
            } else {
                // From API 17 on, the platform generator is used and nextId is never touched.
                return View.generateViewId();
            }
        }

        /**
         * 分析 MeasureSpec
         *
         * @param max         the max width or max height
         */
        public static int resolveSize(int measureSpec, int max) {
            // Example with max 200: AT_MOST 300 gives 200, AT_MOST 150 gives 150, EXACTLY 300
            // gives 300 regardless of max, and UNSPECIFIED gives 200.
            int result = 0;
            final int specMode = View.MeasureSpec.getMode(measureSpec);
            final int specSize = View.MeasureSpec.getSize(measureSpec);
            switch (specMode) {
                case View.MeasureSpec.AT_MOST:
                    result = Math.min(max, specSize);
                    break;
                case View.MeasureSpec.EXACTLY:
                    result = specSize;
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                default:
                    result = max;
                    break;
            }
            return result;
        }

        /**
         * viewGroup下直接子view是否有能垂直滚动的view
         */
        public static boolean hasScrollableChild(ViewGroup viewGroup, int direction) {
            boolean result = false;

            // Only direct children are checked, not deeper descendants, and an empty group gives
            // false. The direction follows View.canScrollVertically: a negative value asks whether
            // content can scroll up, a positive one down.
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                // The loop stops at the first child that can scroll.
                if (view != null && canScrollVertically(view, direction)) {
                    result = true;
                    break;
                }
            }

            return result;
        }

        /**
         * The branch at API 14 picks the framework method; ViewCompat serves older versions.
         */
        public static boolean canScrollVertically(View view, int direction) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return view.canScrollVertically(direction);
            } else {
                return ViewCompat.canScrollVertically(view, direction);
            }
        }
    }

    /**
     * Drawables 的工具类
     */
    public static class Drawables {

        /**
         * The radius is taken in pixels and no fill color is set, so callers set the color
         * themselves.
         */
        public static GradientDrawable createRoundedRect(int roundedCorner) {
            GradientDrawable gradient = new GradientDrawable();
            gradient.setShape(GradientDrawable.RECTANGLE);
            gradient.setCornerRadius(roundedCorner);
            return gradient;
        }

        /**
         * Despite the parameter name, the stroke argument is a color, passed as the stroke color
         * with a transparent fill.
         */
        public static GradientDrawable createBorderedRect(int radiusDp, int stroke) {
            return Drawables.createStrokedRect(radiusDp, stroke, Color.TRANSPARENT);
        }

        /**
         * Stroke width is fixed at 1dp; radiusDp is converted to pixels here, unlike
         * createRoundedRect, which takes pixels.
         */
        public static GradientDrawable createStrokedRect(int radiusDp, int stroke, int fillColor) {
            int strokeWidth = Dimens.dpToPx(1); // 1dp border width
            int radius = Dimens.dpToPx(radiusDp);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(fillColor);
            gradientDrawable.setStroke(strokeWidth, stroke);
            return gradientDrawable;
        }

        /**
         * Fades from a light translucent black at the bottom to fully transparent at the top.
         */
        public static Drawable createGradientShadow() {
            int[] shadowColors = new int[]{0x10000000, 0x00000000};
            // BOTTOM_TOP puts the first color, the shadow tint, at the bottom edge.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            gradientDrawable.setCornerRadius(0);
            return gradientDrawable;
        }

        /**
         * Square corners; a pressed view shows light gray, and any other state shows white.
         */
        public static StateListDrawable createButtonBackground() {
            GradientDrawable whiteBackground = createRoundedRect(0);
            whiteBackground.setColor(0xffffffff);
            GradientDrawable grayBackground = createRoundedRect(0);
            grayBackground.setColor(0xffe5e5e5);

            StateListDrawable stateBackground = new StateListDrawable();
            stateBackground.addState(new int[]{android.R.attr.state_pressed},
                    grayBackground);
            // The empty state set matches every state, so it must be added last; StateListDrawable
            // picks the first matching entry.
            stateBackground.addState(new int[]{}, whiteBackground);
            return stateBackground;
        }

        public static View createDivider(ViewGroup container, int color) {
            // Passing true gives a full-width horizontal line.
            return createDividerWithSize(container, color, Dimens.strokeWidth, true);
        }

        /**
         * With hasBleed the view spans the parent width with the given height; otherwise the size
         * becomes its width and it spans the parent height, giving a vertical line.
         */
        public static View createDividerWithSize(ViewGroup container, int color, float height, boolean hasBleed) {
            View divider = new View(container.getContext());
            divider.setBackgroundColor(color);

            // height is in dp; createDivider passes Dimens.strokeWidth, which is already in
            // pixels, so it is converted a second time.
            int h = Dimens.dpToPx(height);

            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            int width = -1;
            if (!hasBleed) {
                width = h;
                h = -1;
            }
            divider.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            width,
                            h
                    )
            );
            return divider;
        }

        public static ShapeDrawable createRectShape(int fillColor) {
            // A plain rectangle with no corners or stroke; the color goes on the shape's Paint
            // rather than through setColor.
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().setColor(fillColor);
            return drawable;
        }

        /**
         * radius and strokeWidth are used as given, in pixels, without dp conversion.
         */
        public static Drawable createStrokedShape(int radius, int strokeWidth, int strokeColor, int solidColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(solidColor);
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setUseLevel(false);
            drawable.setStroke(strokeWidth, strokeColor);
            drawable.setCornerRadius(radius);
            return drawable;
        }

        public static StateListDrawable createCheckedIcon(Context context) {
            // Both icons are loaded with the theme-less getDrawable; the empty state makes the
            // unpicked icon the fallback for every unchecked state.
            Drawable checked = context.getResources().getDrawable(R.drawable.yzappsdk_icon_picked);
            Drawable unchecked = context.getResources().getDrawable(R.drawable.yzappsdk_icon_unpicked);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
            stateListDrawable.addState(new int[]{}, unchecked);
            return stateListDrawable;
        }

        public static StateListDrawable createActionButton(boolean isLargeOrder) {
            // The border width of 1dp and the corner radius of 3dp are converted to pixels here.
            int strokeWidth = Dimens.dpToPx(1);
            int radius = Dimens.dpToPx(3);

            GradientDrawable background = Drawables.createRoundedRect(radius);
            // The default background has a transparent fill and a gray border.
            background.setColor(0);
            background.setStroke(strokeWidth, 0xffaaaaaa);

            GradientDrawable selectedBackground = Drawables.createRoundedRect(radius);
            // isLargeOrder only picks the selected colors: a red fill with a darker red border,
            // otherwise an orange fill with a darker orange border.
            if (isLargeOrder) {
                selectedBackground.setStroke(strokeWidth, 0xffee3333);
                selectedBackground.setColor(0xffff4444);
            } else {
                selectedBackground.setStroke(strokeWidth, 0xffe55308);
                selectedBackground.setColor(0xffff6600);
            }

            GradientDrawable pressedBackground = Drawables.createRoundedRect(radius);
            pressedBackground.setColor(0xffeeeeee);
            // The pressed stroke has zero alpha, so the border vanishes while the light gray fill
            // shows.
            pressedBackground.setStroke(strokeWidth, 0x00e5e5e5);

            // Order matters: a disabled or pressed view shows the gray background even if it is
            // also selected.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    pressedBackground);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                    pressedBackground);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    selectedBackground);
            stateListDrawable.addState(new int[]{}, background);
            return stateListDrawable;
        }

        public static StateListDrawable createDisabledBackground() {
            // Enabled views get a gray 1dp border with 4dp corners and a transparent fill; a
            // disabled view draws nothing visible.
            GradientDrawable background = Drawables.createBorderedRect(4, 0xffaaaaaa);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                    new ColorDrawable(Color.TRANSPARENT));
            stateListDrawable.addState(new int[]{}, background);

            return stateListDrawable;
        }

        public static ColorStateList createTextColors() {
            int[][] states = new int[3][];
            int[] colors = new int[3];

            // The disabled entry comes first, so a disabled view is gray even when selected;
            // selected gives white, and everything else dark gray.
            states[0] = new int[]{-android.R.attr.state_enabled};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[]{};

            colors[0] = 0xffcacaca;
            colors[1] = 0xffffffff;
            colors[2] = 0xff333333;

            return new ColorStateList(states, colors);
        }

        public static StateListDrawable createCheckedButton() {
            // Checked tabs get an orange fill with 2dp corners; TabSwitcher pairs this with
            // createCheckedTextColors, so the white checked text sits on orange.
            GradientDrawable checked = Drawables.createRoundedRect(Dimens.dpToPx(2));
            checked.setColor(0xffff6600);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
            // When not checked, no drawable is shown.
            stateListDrawable.addState(new int[]{}, null);
            return stateListDrawable;
        }

        public static StateListDrawable createPressedBackground() {
            GradientDrawable pressedBackground = Drawables.createRoundedRect(0);
            // Pressed uses the same dark color as the normal state but with a lower alpha byte, so
            // a little of what lies behind shows through.
            pressedBackground.setColor(0xe5333333);
            GradientDrawable normalBackground = Drawables.createRoundedRect(0);
            normalBackground.setColor(0xff333333);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed },
                    pressedBackground);
            stateListDrawable.addState(new int[]{}, normalBackground);
            return stateListDrawable;
        }

        public static ColorStateList createCheckedTextColors() {
            int[][] states = new int[2][];
            int[] colors = new int[2];

            // Checked text is white, and text in every other state is gray.
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{};
            colors[0] = 0xffffffff;
            colors[1] = 0xff666666;

            return new ColorStateList(states, colors);
        }

        /**
         * portion is used directly as the default text color, applied when enabled and not
         * selected.
         */
        public static ColorStateList createTextColorsFor(int portion) {
            // Same state table and the same disabled and selected colors as createTextColors; only
            // the default color comes from the caller.
            int[] colors = new int[3];
            int[][] states = new int[3][];

            states[0] = new int[]{-android.R.attr.state_enabled};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[]{};

            colors[0] = 0xffcacaca;
            colors[1] = 0xffffffff;
            colors[2] = portion;

            return new ColorStateList(states, colors);
        }

        public static StateListDrawable createRedShapeButton() {
            ShapeDrawable enabled = createRectShape(0xffe53d3d);
            ShapeDrawable pressed = createRectShape(0xffff4444);
            ShapeDrawable disabled = createRectShape(0xff7d7d7d);

            StateListDrawable background = new StateListDrawable();
            // The disabled entry comes first so a disabled view never shows the pressed color.
            background.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            // A pressed view shows the 0xffe53d3d shape, and an idle enabled view shows the
            // 0xffff4444 shape.
            background.addState(new int[]{android.R.attr.state_pressed}, enabled);
            background.addState(new int[]{}, pressed);
            return background;
        }

        public static StateListDrawable createOrangeShapeButton() {
            ShapeDrawable enabled = createRectShape(0xFFE57A4D);
            ShapeDrawable pressed = createRectShape(0xFFFF8855);
            ShapeDrawable disabled = createRectShape(0xff7d7d7d);

            StateListDrawable background = new StateListDrawable();
            // Same state order as createRedShapeButton: disabled gray first, then the pressed
            // fill, then the default fill.
            background.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            background.addState(new int[]{android.R.attr.state_pressed}, enabled);
            background.addState(new int[]{}, pressed);
            return background;
        }

        public static StateListDrawable createStrokeButton(int size, int strokeWidth) {
            // size is the corner radius in pixels, and both shapes share that radius and stroke
            // width.
            Drawable enabled = createStrokedShape(size, strokeWidth, 0xFFAAAAAA, 0xFFFFFFFF);
            Drawable disabled = createStrokedShape(size, strokeWidth, 0xFFECECEC, 0xFFEEEEEE);

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            // Pressing reuses the pale disabled drawable, so a pressed enabled button looks
            // disabled until it is released.
            background.addState(new int[]{android.R.attr.state_pressed}, disabled);
            background.addState(new int[]{}, enabled);
            return background;
        }

        public static Drawable createOvalShape(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // The oval fills the view's bounds, so it is a circle only when the view is square.
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setUseLevel(false);
            return drawable;
        }

        public static StateListDrawable createTransparentRipple() {
            StateListDrawable drawable = new StateListDrawable();
            // This is not a platform ripple: a pressed view gets a flat translucent black overlay,
            // and any other state stays transparent.
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x25000000));
            drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            return drawable;
        }
    }

    /**
     * String Tool
     */
    public static class StringRes {

        /**
         * Returns an empty string when the context is null, instead of throwing.
         */
        public static String getStringSafe(Context ctx, int stringId) {
            String text = "";
            if (ctx != null) {
                // With a context, an unknown id throws Resources.NotFoundException; only the
                // null-context case is softened.
                text = ctx.getResources().getString(stringId);
            }
            return text;
        }

        /**
         * Returns an empty array when the context is null.
         */
        public static String[] getStringArraySafe(Context ctx, int stringArrayId) {
            String[] ret = new String[0];
            if (ctx != null) {
                ret = ctx.getResources().getStringArray(stringArrayId);
            }
            return ret;
        }
    }

}
