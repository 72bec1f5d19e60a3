// Stand-in for the R class the Android build generates for the androidx.activity library (its R.txt ids); this Maven
// build does not generate library R classes. The ids are view-tag keys only, outside the app's resource package.
package androidx.activity;

public final class R {
    public static final class id {
        public static int report_drawn = 0x7e000001;
        public static int view_tree_on_back_pressed_dispatcher_owner = 0x7e000002;
    }
}
