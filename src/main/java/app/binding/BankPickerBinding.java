/*
 * Builds a holder of typed references to the views of the bank_picker layout. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and pass the root to bind. bind
 * looks up each required child by id, stops at the first one it cannot find and throws, and
 * otherwise returns an immutable binding. The alias fields are filled by copying references that
 * were already looked up, so every name for a view points at the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.bank_picker: the list dialog (title, optional search field, optional category
 * filter, list) shared by every picker screen. The screens name the same views differently, so
 * several fields hold the same view: the title (dialogTitleTextview, textViewTitle, titleView,
 * title), the search row (searchLayout, layoutSearch, searchBox), the search field
 * (searchEdittext, searchInput, searchField) and the list (billerInstitutionsListview,
 * bankListView, listView). filterLayout is hidden until a screen shows it.
 */
public final class BankPickerBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView dialogTitleTextview;

   @NonNull
   public final TextView textViewTitle;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView title;

   @NonNull
   public final View divider;

   @NonNull
   public final LinearLayout searchLayout;

   @NonNull
   public final LinearLayout layoutSearch;

   @NonNull
   public final LinearLayout searchBox;

   @NonNull
   public final EditText searchEdittext;

   @NonNull
   public final EditText searchInput;

   @NonNull
   public final EditText searchField;

   @NonNull
   public final RelativeLayout filterLayout;

   @NonNull
   public final TextView category;

   @NonNull
   public final View categoryButton;

   @NonNull
   public final ListView billerInstitutionsListview;

   @NonNull
   public final ListView bankListView;

   @NonNull
   public final ListView listView;

   /**
    * Stores the references exactly as given, with no checks. Only bind guarantees that every field
    * is non-null and that the alias fields share their views.
    */
   public BankPickerBinding(@NonNull LinearLayout root, @NonNull TextView dialogTitleTextview, @NonNull TextView textViewTitle, @NonNull TextView titleView, @NonNull TextView title, @NonNull View divider, @NonNull LinearLayout searchLayout, @NonNull LinearLayout layoutSearch, @NonNull LinearLayout searchBox, @NonNull EditText searchEdittext, @NonNull EditText searchInput, @NonNull EditText searchField, @NonNull RelativeLayout filterLayout, @NonNull TextView category, @NonNull View categoryButton, @NonNull ListView billerInstitutionsListview, @NonNull ListView bankListView, @NonNull ListView listView) {
     this.root = root;
     this.dialogTitleTextview = dialogTitleTextview;
     this.textViewTitle = textViewTitle;
     this.titleView = titleView;
     this.title = title;
     this.divider = divider;
     this.searchLayout = searchLayout;
     this.layoutSearch = layoutSearch;
     this.searchBox = searchBox;
     this.searchEdittext = searchEdittext;
     this.searchInput = searchInput;
     this.searchField = searchField;
     this.filterLayout = filterLayout;
     this.category = category;
     this.categoryButton = categoryButton;
     this.billerInstitutionsListview = billerInstitutionsListview;
     this.bankListView = bankListView;
     this.listView = listView;
   }

   /**
    * Returns the view that bind received, cast to LinearLayout.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * With no parent, the inflated root is not attached to anything, and its layout params are not
    * resolved against a parent, so the caller must add it to a container.
    */
   @NonNull
   public static BankPickerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static BankPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflation never attaches here, so the returned view is always the layout root rather than
     // the parent. Attaching is done by hand afterwards. If attachToParent is true while parent is
     // null, addView throws.
     View root = inflater.inflate(Layouts.bank_picker, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // Binding happens after attaching, but it searches only the inflated root, so attaching does
     // not change what is found.
     return bind(root);
   }

   @NonNull
   public static BankPickerBinding bind(@NonNull View rootView) {
     // Holds the id of the lookup in progress, so after a break it names the view that was
     // missing.
     int id;
     // Any failed lookup breaks out of this block, skips the return, and falls through to the
     // error path below.
     missingId: {
       id = ViewIds.dialogTitleTextview;
       // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
       // no view has this id.
       TextView dialogTitleTextview = ViewBindings.findChildViewById(rootView, id);
       if (dialogTitleTextview == null) {
         break missingId;
       }

       // These aliases involve no extra lookup, so they cannot fail. They only give another
       // screen's name to the title view that was found.
       TextView textViewTitle = dialogTitleTextview;

       TextView titleView = dialogTitleTextview;

       TextView title = dialogTitleTextview;

       id = ViewIds.divider;
       View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       id = ViewIds.searchLayout;
       LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
       if (searchLayout == null) {
         break missingId;
       }

       LinearLayout layoutSearch = searchLayout;

       LinearLayout searchBox = searchLayout;

       id = ViewIds.searchEdittext;
       EditText searchEdittext = ViewBindings.findChildViewById(rootView, id);
       if (searchEdittext == null) {
         break missingId;
       }

       EditText searchInput = searchEdittext;

       EditText searchField = searchEdittext;

       // The filter row must exist in the layout even while hidden, because visibility does not
       // affect the lookup. If it is absent, binding fails.
       id = ViewIds.filterLayout;
       RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
       if (filterLayout == null) {
         break missingId;
       }

       id = ViewIds.category;
       TextView category = ViewBindings.findChildViewById(rootView, id);
       if (category == null) {
         break missingId;
       }

       id = ViewIds.categoryButton;
       View categoryButton = ViewBindings.findChildViewById(rootView, id);
       if (categoryButton == null) {
         break missingId;
       }

       id = ViewIds.billerInstitutionsListview;
       ListView billerInstitutionsListview = ViewBindings.findChildViewById(rootView, id);
       if (billerInstitutionsListview == null) {
         break missingId;
       }

       ListView bankListView = billerInstitutionsListview;

       ListView listView = billerInstitutionsListview;

       // The root must be a LinearLayout. Any other type fails here with a ClassCastException
       // rather than the missing-view error.
       return new BankPickerBinding((LinearLayout) rootView, dialogTitleTextview, textViewTitle, titleView, title, divider, searchLayout, layoutSearch, searchBox, searchEdittext, searchInput, searchField, filterLayout, category, categoryButton, billerInstitutionsListview, bankListView, listView);
     }
     // This line is reached only after a break. The numeric id is turned into its resource name
     // for the message. An id that is not a known resource makes getResourceName throw instead.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
