/*
 * Binds a list dialog layout made of a title, a search row with a text field, and a ListView, all
 * under a LinearLayout root. The inflate methods create the tree and pass it to bind, or callers
 * pass an existing tree to bind directly. bind resolves the four children in a fixed order. It
 * stops with an exception that names the first id it does not find, so a constructed binding never
 * holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_list: a list dialog with a title and a search row.
 */
public final class DialogListBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView textViewTitle;

   @NonNull
   public final LinearLayout searchLayout;

   @NonNull
   public final EditText searchEdittext;

   /**
    * The list view bound under ViewIds.billerInstitutionsListview; the id name is kept as it
    * stands.
    */
   @NonNull
   public final ListView billerInstitutionsListview;

   /**
    * Assigns references without checks; bind supplies views it has already verified.
    */
   public DialogListBinding(@NonNull LinearLayout root, @NonNull TextView textViewTitle, @NonNull LinearLayout searchLayout, @NonNull EditText searchEdittext, @NonNull ListView billerInstitutionsListview) {
     this.root = root;
     this.textViewTitle = textViewTitle;
     this.searchLayout = searchLayout;
     this.searchEdittext = searchEdittext;
     this.billerInstitutionsListview = billerInstitutionsListview;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the tree is built detached and its root layout attributes are not
     // applied against a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so that the result is this layout's root; when attachToParent is
     // true, parent must be non-null for the addView below.
     View root = inflater.inflate(Layouts.dialog_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogListBinding bind(@NonNull View rootView) {
     // Always holds the id of the lookup in progress, so a break leaves the missing view's id
     // here.
     int id;
     missingId: {
       id = ViewIds.textViewTitle;
       TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
       if (textViewTitle == null) {
         break missingId;
       }

       id = ViewIds.searchLayout;
       LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
       if (searchLayout == null) {
         break missingId;
       }

       id = ViewIds.searchEdittext;
       EditText searchEdittext = ViewBindings.findChildViewById(rootView, id);
       if (searchEdittext == null) {
         break missingId;
       }

       id = ViewIds.billerInstitutionsListview;
       ListView billerInstitutionsListview = ViewBindings.findChildViewById(rootView, id);
       if (billerInstitutionsListview == null) {
         break missingId;
       }

       // A root that is not a LinearLayout makes this cast throw ClassCastException.
       return new DialogListBinding((LinearLayout) rootView, textViewTitle, searchLayout, searchEdittext, billerInstitutionsListview);
     }
     // If searchLayout is absent, for instance, id equals ViewIds.searchLayout, the edit text and
     // list are never looked up, and that name appears in the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
