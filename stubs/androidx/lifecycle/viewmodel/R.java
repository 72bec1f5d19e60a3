// Stand-in for the R class the Android build generates for the androidx.lifecycle.viewmodel library (its R.txt ids); this Maven
// build does not generate library R classes. The ids are view-tag keys only, outside the app's resource package.
package androidx.lifecycle.viewmodel;

public final class R {
    public static final class id {
        public static int view_tree_view_model_store_owner = 0x7e000004;
    }
}
