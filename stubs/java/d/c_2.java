/*
 * Stand-in for appcompat's package-private helper that ActionBarDrawerToggle uses below API 18,
 * where the framework ActionBar has no public setter for the home-as-up indicator or its
 * description. a() reads the theme's up indicator; b() sets the description and c() the indicator
 * on the activity's action bar, through ActionBar's setters where reflection finds them, else on
 * the up indicator's ImageView beside the home view. a_2 keeps what was found for the next call.
 */
package d;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

public final class c_2 {

    private c_2() {}

    public static Drawable a(Activity activity) {
        TypedArray attributes = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable indicator = attributes.getDrawable(0);
        attributes.recycle();
        return indicator;
    }

    public static a_2 b(a_2 info, Activity activity, int descRes) {
        if (info == null) info = new a_2(activity);
        ActionBar actionBar = activity.getActionBar();
        if (info.setDescription != null && actionBar != null) {
            invoke(info.setDescription, actionBar, descRes);
        } else if (info.upIndicatorView != null && descRes != 0) {
            info.upIndicatorView.setContentDescription(activity.getString(descRes));
        }
        return info;
    }

    public static a_2 c(Activity activity, Drawable indicator, int descRes) {
        a_2 info = new a_2(activity);
        ActionBar actionBar = activity.getActionBar();
        if (info.setIndicator != null && actionBar != null) {
            invoke(info.setIndicator, actionBar, indicator);
            invoke(info.setDescription, actionBar, descRes);
        } else if (info.upIndicatorView != null) {
            info.upIndicatorView.setImageDrawable(indicator);
        }
        return info;
    }

    private static void invoke(Method method, ActionBar actionBar, Object argument) {
        try {
            method.invoke(actionBar, argument);
        } catch (ReflectiveOperationException e) {
            // The setter is there but refuses the call: the indicator stays as it is.
        }
    }

    public static final class a_2 {
        Method setIndicator;
        Method setDescription;
        ImageView upIndicatorView;

        a_2(Activity activity) {
            try {
                setIndicator = ActionBar.class.getMethod("setHomeAsUpIndicator", Drawable.class);
                setDescription = ActionBar.class.getMethod("setHomeActionContentDescription", int.class);
                return;
            } catch (NoSuchMethodException e) {
                setIndicator = null;
                setDescription = null;
            }
            View home = activity.findViewById(android.R.id.home);
            if (home != null && home.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) home.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child != home && child instanceof ImageView) upIndicatorView = (ImageView) child;
                }
            }
        }
    }
}
