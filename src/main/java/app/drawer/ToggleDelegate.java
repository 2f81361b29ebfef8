/*
 * Abstract base describing an action-bar-like surface. Subclasses must supply visibility, the home
 * and up flags, the themed context, the title, subtitle, logo, up indicator and key-shortcut
 * handling. Action modes, title truncation, expanded views, logo presence, detach, configuration
 * changes and menu keys default to null, false or no-ops. It also nests layout params that carry a
 * gravity, a visibility callback, and a deprecated description of an action mode.
 */
package app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

public abstract class ToggleDelegate {
   public abstract boolean isShowing();
   
   public abstract void setShowHomeEnabled(boolean enabled);
   
   public abstract void setHomeAsUpEnabled(boolean enabled);
   
   public abstract void setHomeButtonEnabled(boolean enabled);
   
   public abstract Context getThemedContext();
   
   public abstract CharSequence getTitle();
   
   public abstract void setHomeAsUpIndicator(int resId);
   
   public abstract void setWindowTitle(CharSequence title);
   
   public abstract void setSubtitle(CharSequence subtitle);
   
   public abstract int getDisplayOptions();
   
   public boolean isTitleTruncated() {
      return false;
   }
   
   public abstract void setLogo(Drawable drawable);
   
   public abstract void setDisplayShowCustomEnabled(boolean enabled);
   
   /**
    * The default returns null, meaning no action mode was started, so callers must handle null.
    */
   public ActionMode startActionMode(ActionMode.Callback callback) {
      return null;
   }
   
   public boolean hasExpandedActionView() {
      return false;
   }
   
   void onDetached() {
      /* empty */
   }
   
   public void onConfigurationChanged(Configuration configuration) {
      /* empty */
   }
   
   public boolean hasLogo() {
      return false;
   }
   
   public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);
   
   /**
    * Returning false reports the key event as unhandled.
    */
   public boolean onMenuKeyEvent(KeyEvent event) {
      return false;
   }
   
   public static class DelegateLayoutParams extends ViewGroup.MarginLayoutParams {
      /**
       * 0 means no gravity; the width/height constructor replaces it with start plus vertical
       * centre.
       */
      public int gravity = 0;
      
      public DelegateLayoutParams(int width, int height) {
         super(width, height);
         gravity = Gravity.START | Gravity.CENTER_VERTICAL;
      }
      
      /**
       * Reads android:layout_gravity through the ActionBarLayout styleable; a missing attribute
       * yields 0.
       */
      public DelegateLayoutParams(Context context, AttributeSet attrs) {
         super(context, attrs);
         TypedArray typedArray
            = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
         gravity = typedArray.getInt(R.styleable.ActionBarLayout_android_layout_gravity, 0);
         typedArray.recycle();
      }
      
      /**
       * Plain params copy with gravity left at 0, whereas the DelegateLayoutParams overload copies
       * the source's gravity.
       */
      public DelegateLayoutParams(ViewGroup.LayoutParams source) {
         super(source);
      }
      
      public DelegateLayoutParams
         (ToggleDelegate.DelegateLayoutParams source) {
         super(source);
         gravity = source.gravity;
      }
   }
   
   public static interface VisibilityListener {
      public void onVisibilityChanged(boolean visible);
   }
   
   @Deprecated
   public abstract static class ActionModeInfo {
      public abstract CharSequence getTitle();
      
      public abstract CharSequence getSubtitle();
      
      public abstract View getCustomView();
      
      public abstract Drawable getIcon();
      
      public abstract void collapse();
   }
}
