/*
 * Holds typed references to the views of the details_layout layout. Either inflate overload
 * inflates the layout, optionally adds it to a parent, and hands the root to bind. bind looks up
 * each required child by id in a fixed order and builds the holder only if every lookup succeeds;
 * otherwise it throws a NullPointerException that names the first missing id. The root must be a
 * ConstraintLayout, and container and getRoot both refer to it.
 */
package app.ui.bindings;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class DetailsLayoutBinding {

   public final Button firstButton;

   public final LinearLayout firstLayout;

   public final AppBarLayout appBar;

   public final LinearLayout secondLayout;

   public final Button secondButton;

   public final LinearLayout thirdLayout;

   public final ConstraintLayout container;

   public final LinearLayout fourthLayout;

   public final Button thirdButton;

   public final LinearLayout fifthLayout;

   public final TextView title1;

   public final TextView title2;

   public final TextView title3;

   public final LinearLayout footerLayout;

   public final Toolbar toolbar;

   /**
    * Same object as container, since bind passes the root cast to ConstraintLayout for both.
    */
   private final ConstraintLayout rootView;

   /**
    * Private: instances come only from bind, after every view has been found, so no field is ever
    * null.
    */
   private DetailsLayoutBinding(
           @NonNull ConstraintLayout rootView,
           @NonNull Button firstButton,
           @NonNull LinearLayout firstLayout,
           @NonNull AppBarLayout appBar,
           @NonNull LinearLayout secondLayout,
           @NonNull Button secondButton,
           @NonNull LinearLayout thirdLayout,
           @NonNull ConstraintLayout container,
           @NonNull LinearLayout fourthLayout,
           @NonNull Button thirdButton,
           @NonNull LinearLayout fifthLayout,
           @NonNull TextView title1,
           @NonNull TextView title2,
           @NonNull TextView title3,
           @NonNull LinearLayout footerLayout,
           @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.firstLayout = firstLayout;
      this.appBar = appBar;
      this.secondLayout = secondLayout;
      this.secondButton = secondButton;
      this.thirdLayout = thirdLayout;
      this.container = container;
      this.fourthLayout = fourthLayout;
      this.thirdButton = thirdButton;
      this.fifthLayout = fifthLayout;
      this.title1 = title1;
      this.title2 = title2;
      this.title3 = title3;
      this.footerLayout = footerLayout;
      this.toolbar = toolbar;
   }

   public @NonNull ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent and no attaching, so the returned root is detached.
    */
   public static @NonNull DetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, or parent.addView throws
    * NullPointerException.
    */
   public static @NonNull DetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching, while a non-null parent still supplies
      // layout params for the root; attaching is done by hand below.
      View root = inflater.inflate(R.layout.details_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Binding happens after any attaching, so a missing view throws with the root already added
      // to parent.
      return bind(root);
   }

   /**
    * Fails on the first absent view in the order below; a rootView that is not a ConstraintLayout
    * throws ClassCastException once the first six lookups pass.
    */
   public static @NonNull DetailsLayoutBinding bind(@NonNull View rootView) {
      // id holds the last looked-up view id, so a missing view can be named.
      int id;
      // A break skips the return and falls through to the throw after this block.
      missingId:
      {
         // Example: if first_button and first_layout are present but app_bar is not, the third
         // check breaks with id equal to R.id.app_bar, and the message names app_bar.
         id = R.id.first_button;
         Button firstButton = ViewBindings.findChildViewById(rootView, id);
         if (firstButton == null) {
            break missingId;
         }

         id = R.id.first_layout;
         LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
         if (firstLayout == null) {
            break missingId;
         }

         id = R.id.app_bar;
         AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
         if (appBar == null) {
            break missingId;
         }

         id = R.id.second_layout;
         LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
         if (secondLayout == null) {
            break missingId;
         }

         id = R.id.second_button;
         Button secondButton = ViewBindings.findChildViewById(rootView, id);
         if (secondButton == null) {
            break missingId;
         }

         id = R.id.third_layout;
         LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
         if (thirdLayout == null) {
            break missingId;
         }

         // Not a lookup: container is the root itself, and this cast is where a root of another
         // type first fails.
         ConstraintLayout container = (ConstraintLayout) rootView;

         id = R.id.fourth_layout;
         LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
         if (fourthLayout == null) {
            break missingId;
         }

         id = R.id.third_button;
         Button thirdButton = ViewBindings.findChildViewById(rootView, id);
         if (thirdButton == null) {
            break missingId;
         }

         id = R.id.fifth_layout;
         LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
         if (fifthLayout == null) {
            break missingId;
         }

         id = R.id.title1;
         TextView title1 = ViewBindings.findChildViewById(rootView, id);
         if (title1 == null) {
            break missingId;
         }

         id = R.id.title2;
         TextView title2 = ViewBindings.findChildViewById(rootView, id);
         if (title2 == null) {
            break missingId;
         }

         id = R.id.title3;
         TextView title3 = ViewBindings.findChildViewById(rootView, id);
         if (title3 == null) {
            break missingId;
         }

         id = R.id.footer_layout;
         LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
         if (footerLayout == null) {
            break missingId;
         }

         id = R.id.toolbar;
         Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         // The root is cast again for rootView, so rootView and container hold the same view.
         return new DetailsLayoutBinding((ConstraintLayout) rootView, firstButton, firstLayout,
            appBar, secondLayout, secondButton, thirdLayout, container, fourthLayout, thirdButton,
            fifthLayout, title1, title2, title3, footerLayout, toolbar);
      }
      // getResourceName turns the numeric id into its package:type/entry name for the message; it
      // throws Resources.NotFoundException if the id has no resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
