// Stand-in for the view accessors that the Kotlin android-extensions plugin (kotlinx.android.synthetic)
// would generate for layout fragment_user_center; the plugin is not in the build, so each accessor
// looks the view up in the fragment's view by its id.
package kotlinx.android.synthetic.main.fragment_user_center

import android.support.v4.app.Fragment
import android.widget.ListView
import com.galvovex.jingjiribao.R

/**
 * Throws when the fragment has no view, where the plugin's accessor returns null, and it searches
 * on every call instead of caching the view.
 */
val Fragment.user_center_mlv: ListView
    get() = view!!.findViewById(R.id.user_center_mlv)
