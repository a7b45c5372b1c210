/*
 * Holds typed references to the views of the web_view_layout layout, including a WebView, a
 * SwipeRefreshLayout and an extended floating action button. inflate inflates the layout detached,
 * optionally adds it to a parent, then calls bind, which looks up sixteen child views by id in a
 * fixed order. Only when all of them are present does bind build the holder; otherwise it throws a
 * NullPointerException naming the first absent id. The root must be a RelativeLayout.
 */
package app.ui.bindings;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class WebViewLayoutBinding {

   public final FrameLayout frame;

   public final AppBarLayout appBar;

   public final ImageButton imageButton;

   public final Button primaryButton;

   public final Button secondaryButton;

   public final LinearLayout buttonLayout;

   public final TextView title;

   public final LinearLayout contentLayout;

   public final TextView subtitle;

   public final TextView detail;

   public final TextView caption;

   public final ExtendedFloatingActionButton fab;

   public final ProgressBar progressBar;

   public final SwipeRefreshLayout refreshLayout;

   public final Toolbar toolbar;

   /**
    * Last of the lookups, so a layout missing only this view fails after every other view has been
    * found.
    */
   public final WebView webView;

   /**
    * The root itself; no public field refers to it, so getRoot is the only way to reach it.
    */
   private final RelativeLayout rootView;

   /**
    * Private and called only from bind after all sixteen lookups succeed, so no field is null.
    */
   private WebViewLayoutBinding(
           @NonNull RelativeLayout rootView,
           @NonNull FrameLayout frame,
           @NonNull AppBarLayout appBar,
           @NonNull ImageButton imageButton,
           @NonNull Button primaryButton,
           @NonNull Button secondaryButton,
           @NonNull LinearLayout buttonLayout,
           @NonNull TextView title,
           @NonNull LinearLayout contentLayout,
           @NonNull TextView subtitle,
           @NonNull TextView detail,
           @NonNull TextView caption,
           @NonNull ExtendedFloatingActionButton fab,
           @NonNull ProgressBar progressBar,
           @NonNull SwipeRefreshLayout refreshLayout,
           @NonNull Toolbar toolbar,
           @NonNull WebView webView) {
      this.rootView = rootView;
      this.frame = frame;
      this.appBar = appBar;
      this.imageButton = imageButton;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.buttonLayout = buttonLayout;
      this.title = title;
      this.contentLayout = contentLayout;
      this.subtitle = subtitle;
      this.detail = detail;
      this.caption = caption;
      this.fab = fab;
      this.progressBar = progressBar;
      this.refreshLayout = refreshLayout;
      this.toolbar = toolbar;
      this.webView = webView;
   }

   /**
    * Returns the root that bind received, as a RelativeLayout.
    */
   public @NonNull RelativeLayout getRoot() {
      return rootView;
   }

   /**
    * Delegates with no parent and attachToParent false, so the root stays detached.
    */
   public static @NonNull WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * attachToParent true requires a non-null parent, since parent.addView is called without a
    * check.
    */
   public static @NonNull WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false the inflater returns the layout's own root rather than parent,
      // which bind needs; a non-null parent still gives the root layout params.
      View root = inflater.inflate(R.layout.web_view_layout, parent, false);
      if (attachToParent) {
         // Attached before bind runs, so if bind then throws, the root remains in parent.
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * rootView must be the RelativeLayout inflated from this layout; the checks run in a fixed
    * order and the first absent view decides the message.
    */
   public static @NonNull WebViewLayoutBinding bind(@NonNull View rootView) {
      // id holds the last looked-up view id, so a missing view can be named.
      int id;
      // A break skips the return and lands on the throw after this block.
      missingId:
      {
         id = R.id.frame;
         FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
         if (frame == null) {
            break missingId;
         }

         id = R.id.app_bar;
         AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
         if (appBar == null) {
            break missingId;
         }

         id = R.id.imageButton;
         ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
         if (imageButton == null) {
            break missingId;
         }

         id = R.id.primary_button;
         Button primaryButton = ViewBindings.findChildViewById(rootView, id);
         if (primaryButton == null) {
            break missingId;
         }

         id = R.id.secondary_button;
         Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
         if (secondaryButton == null) {
            break missingId;
         }

         id = R.id.button_layout;
         LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
         if (buttonLayout == null) {
            break missingId;
         }

         id = R.id.title;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         id = R.id.content_layout;
         LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.subtitle;
         TextView subtitle = ViewBindings.findChildViewById(rootView, id);
         if (subtitle == null) {
            break missingId;
         }

         id = R.id.detail;
         TextView detail = ViewBindings.findChildViewById(rootView, id);
         if (detail == null) {
            break missingId;
         }

         id = R.id.caption;
         TextView caption = ViewBindings.findChildViewById(rootView, id);
         if (caption == null) {
            break missingId;
         }

         // Example: if all views up to caption are found but fab is absent, id equals R.id.fab
         // when the break fires, and the message names fab, not web_view.
         id = R.id.fab;
         ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
         if (fab == null) {
            break missingId;
         }

         id = R.id.progress_bar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.refresh_layout;
         SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
         if (refreshLayout == null) {
            break missingId;
         }

         id = R.id.toolbar;
         Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         id = R.id.web_view;
         WebView webView = ViewBindings.findChildViewById(rootView, id);
         if (webView == null) {
            break missingId;
         }

         // The root type is checked only here, so a root that is not a RelativeLayout throws
         // ClassCastException after all sixteen views are found.
         return new WebViewLayoutBinding((RelativeLayout) rootView, frame, appBar, imageButton,
            primaryButton, secondaryButton, buttonLayout, title, contentLayout, subtitle,
            detail, caption, fab, progressBar, refreshLayout, toolbar, webView);
      }
      // getResourceName gives the package:type/entry form of id; an id without a resource makes it
      // throw Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
