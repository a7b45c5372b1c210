/*
 * Holds typed references to the views of the search_layout layout. inflate inflates it detached,
 * adds it to the parent when asked, and passes it to bind. bind looks up six child views by id in
 * order and throws a NullPointerException naming the first one that is absent. The root must be a
 * ConstraintLayout, and container and getRoot both return it.
 */
package app.ui.bindings;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class SearchLayoutBinding {

   public final FrameLayout frame;

   public final AppBarLayout appBar;

   public final EditText editText;

   public final ListView listView;

   public final ProgressBar progressBar;

   public final ConstraintLayout container;

   public final Toolbar toolbar;

   /**
    * Same object as container.
    */
   private final ConstraintLayout rootView;

   /**
    * Only bind calls this, after all lookups succeed, so every field is non-null.
    */
   private SearchLayoutBinding(
           @NonNull ConstraintLayout rootView,
           @NonNull FrameLayout frame,
           @NonNull AppBarLayout appBar,
           @NonNull EditText editText,
           @NonNull ListView listView,
           @NonNull ProgressBar progressBar,
           @NonNull ConstraintLayout container,
           @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.frame = frame;
      this.appBar = appBar;
      this.editText = editText;
      this.listView = listView;
      this.progressBar = progressBar;
      this.container = container;
      this.toolbar = toolbar;
   }

   public @NonNull ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * No parent and no attaching, so the returned root is detached.
    */
   public static @NonNull SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent must be non-null when attachToParent is true, since addView is called on it.
    */
   public static @NonNull SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false here leaves attaching to the explicit addView below; a given parent still supplies
      // the root's layout params.
      View root = inflater.inflate(R.layout.search_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static @NonNull SearchLayoutBinding bind(@NonNull View rootView) {
      // id holds the last looked-up view id, so a missing view can be named.
      int id;
      // Breaking out skips the return and reaches the throw with id set to the missing view.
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

         id = R.id.edit_text;
         EditText editText = ViewBindings.findChildViewById(rootView, id);
         if (editText == null) {
            break missingId;
         }

         id = R.id.list_view;
         ListView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
            break missingId;
         }

         id = R.id.progress_bar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         // A cast of the root, not a lookup; a root of another type throws ClassCastException here
         // once frame through progress_bar are found.
         ConstraintLayout container = (ConstraintLayout) rootView;

         id = R.id.toolbar;
         Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         return new SearchLayoutBinding((ConstraintLayout) rootView, frame, appBar, editText,
            listView, progressBar, container, toolbar);
      }
      // Example: with every view present except toolbar, id equals R.id.toolbar here and the
      // message ends with its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
