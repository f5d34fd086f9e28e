/*
 * Holds typed references to every view of the FAQ screen: two background strips, a DrawerLayout, a
 * toolbar and thirteen card entries lettered A to M. Each entry is a CardView, a TextView and an
 * ImageView. Both inflate overloads build the tree from Layouts.faqs and pass it to bind. bind
 * runs forty-three id lookups in a fixed order and either returns a binding with every field set
 * or throws on the first missing view. The binding keeps no state beyond these final references,
 * and the letter suffix is the only thing pairing a card with its text and image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.faqs.
 */
public final class FaqsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Declared as plain View, so any view class with ViewIds.statusBarColorBg passes the lookup;
    * only its presence is checked.
    */
   @NonNull
   public final View statusBarColorBg;

   /**
    * The DrawerLayout sits below the LinearLayout root. bind finds it by id like any other child,
    * and getRoot returns the LinearLayout, not the drawer.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Each letter from A to M names one triple: cardViewX is the card, and textViewX and imageViewX
    * are matched to it only by the shared letter.
    */
   @NonNull
   public final CardView cardViewA;

   @NonNull
   public final TextView textViewA;

   @NonNull
   public final ImageView imageViewA;

   @NonNull
   public final CardView cardViewB;

   @NonNull
   public final TextView textViewB;

   @NonNull
   public final ImageView imageViewB;

   @NonNull
   public final CardView cardViewC;

   @NonNull
   public final TextView textViewC;

   @NonNull
   public final ImageView imageViewC;

   @NonNull
   public final CardView cardViewD;

   @NonNull
   public final TextView textViewD;

   @NonNull
   public final ImageView imageViewD;

   @NonNull
   public final CardView cardViewE;

   @NonNull
   public final TextView textViewE;

   @NonNull
   public final ImageView imageViewE;

   @NonNull
   public final CardView cardViewF;

   @NonNull
   public final TextView textViewF;

   @NonNull
   public final ImageView imageViewF;

   @NonNull
   public final CardView cardViewG;

   @NonNull
   public final TextView textViewG;

   @NonNull
   public final ImageView imageViewG;

   @NonNull
   public final CardView cardViewH;

   @NonNull
   public final TextView textViewH;

   @NonNull
   public final ImageView imageViewH;

   @NonNull
   public final CardView cardViewI;

   @NonNull
   public final TextView textViewI;

   @NonNull
   public final ImageView imageViewI;

   @NonNull
   public final CardView cardViewJ;

   @NonNull
   public final TextView textViewJ;

   @NonNull
   public final ImageView imageViewJ;

   @NonNull
   public final CardView cardViewK;

   @NonNull
   public final TextView textViewK;

   @NonNull
   public final ImageView imageViewK;

   @NonNull
   public final CardView cardViewL;

   @NonNull
   public final TextView textViewL;

   @NonNull
   public final ImageView imageViewL;

   @NonNull
   public final CardView cardViewM;

   @NonNull
   public final TextView textViewM;

   @NonNull
   public final ImageView imageViewM;

   /**
    * Typed as plain View like statusBarColorBg, and looked up last, so a layout missing only this
    * view still goes through all forty-two earlier lookups before bind throws.
    */
   @NonNull
   public final View navBarColorBg;

   /**
    * Takes the root plus forty-three views in a fixed order. The two background views bracket the
    * list, and each card comes before its text and image. Many neighbours share a type, so
    * swapping textViewB and textViewC compiles and silently mislabels them; bind passes them in
    * the declared order.
    */
   public FaqsBinding(@NonNull LinearLayout root, @NonNull View statusBarColorBg, @NonNull DrawerLayout drawerLayout, @NonNull Toolbar toolbar, @NonNull CardView cardViewA, @NonNull TextView textViewA, @NonNull ImageView imageViewA, @NonNull CardView cardViewB, @NonNull TextView textViewB, @NonNull ImageView imageViewB, @NonNull CardView cardViewC, @NonNull TextView textViewC, @NonNull ImageView imageViewC, @NonNull CardView cardViewD, @NonNull TextView textViewD, @NonNull ImageView imageViewD, @NonNull CardView cardViewE, @NonNull TextView textViewE, @NonNull ImageView imageViewE, @NonNull CardView cardViewF, @NonNull TextView textViewF, @NonNull ImageView imageViewF, @NonNull CardView cardViewG, @NonNull TextView textViewG, @NonNull ImageView imageViewG, @NonNull CardView cardViewH, @NonNull TextView textViewH, @NonNull ImageView imageViewH, @NonNull CardView cardViewI, @NonNull TextView textViewI, @NonNull ImageView imageViewI, @NonNull CardView cardViewJ, @NonNull TextView textViewJ, @NonNull ImageView imageViewJ, @NonNull CardView cardViewK, @NonNull TextView textViewK, @NonNull ImageView imageViewK, @NonNull CardView cardViewL, @NonNull TextView textViewL, @NonNull ImageView imageViewL, @NonNull CardView cardViewM, @NonNull TextView textViewM, @NonNull ImageView imageViewM, @NonNull View navBarColorBg) {
     this.root = root;
     this.statusBarColorBg = statusBarColorBg;
     this.drawerLayout = drawerLayout;
     this.toolbar = toolbar;
     this.cardViewA = cardViewA;
     this.textViewA = textViewA;
     this.imageViewA = imageViewA;
     this.cardViewB = cardViewB;
     this.textViewB = textViewB;
     this.imageViewB = imageViewB;
     this.cardViewC = cardViewC;
     this.textViewC = textViewC;
     this.imageViewC = imageViewC;
     this.cardViewD = cardViewD;
     this.textViewD = textViewD;
     this.imageViewD = imageViewD;
     this.cardViewE = cardViewE;
     this.textViewE = textViewE;
     this.imageViewE = imageViewE;
     this.cardViewF = cardViewF;
     this.textViewF = textViewF;
     this.imageViewF = imageViewF;
     this.cardViewG = cardViewG;
     this.textViewG = textViewG;
     this.imageViewG = imageViewG;
     this.cardViewH = cardViewH;
     this.textViewH = textViewH;
     this.imageViewH = imageViewH;
     this.cardViewI = cardViewI;
     this.textViewI = textViewI;
     this.imageViewI = imageViewI;
     this.cardViewJ = cardViewJ;
     this.textViewJ = textViewJ;
     this.imageViewJ = imageViewJ;
     this.cardViewK = cardViewK;
     this.textViewK = textViewK;
     this.imageViewK = imageViewK;
     this.cardViewL = cardViewL;
     this.textViewL = textViewL;
     this.imageViewL = imageViewL;
     this.cardViewM = cardViewM;
     this.textViewM = textViewM;
     this.imageViewM = imageViewM;
     this.navBarColorBg = navBarColorBg;
   }

   /**
    * Returns the outer LinearLayout; the DrawerLayout and the cards are reached through their own
    * fields.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static FaqsBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent means the root's layout_ attributes are ignored until it is added to a container
     // that supplies LayoutParams.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FaqsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating with attachToRoot false makes inflate return the faqs root itself, which bind
     // casts to LinearLayout. Passing true would return parent, and the cast and lookups would
     // then work on the wrong tree. A true attachToParent with a null parent throws at addView.
     View root = inflater.inflate(Layouts.faqs, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FaqsBinding bind(@NonNull View rootView) {
     int id;
     // The block label lets any failed lookup jump straight to the error path with id still
     // holding the id that failed. Every lookup sets id first for that reason.
     missingId: {
       id = ViewIds.statusBarColorBg;
       // findChildViewById is generic, so each result is cast to the declared type at assignment.
       // A view of the wrong class throws ClassCastException here, while a missing id gives null
       // and takes the break.
       View statusBarColorBg = ViewBindings.findChildViewById(rootView, id);
       if (statusBarColorBg == null) {
         break missingId;
       }

       id = ViewIds.drawerLayout;
       DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
       if (drawerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Cards are resolved letter by letter: card, then text, then image. For example, if
       // imageViewC is missing, the lookups for A, B, cardViewC and textViewC succeed first, and
       // the message names imageViewC.
       id = ViewIds.cardViewA;
       CardView cardViewA = ViewBindings.findChildViewById(rootView, id);
       if (cardViewA == null) {
         break missingId;
       }

       id = ViewIds.textViewA;
       TextView textViewA = ViewBindings.findChildViewById(rootView, id);
       if (textViewA == null) {
         break missingId;
       }

       id = ViewIds.imageViewA;
       ImageView imageViewA = ViewBindings.findChildViewById(rootView, id);
       if (imageViewA == null) {
         break missingId;
       }

       id = ViewIds.cardViewB;
       CardView cardViewB = ViewBindings.findChildViewById(rootView, id);
       if (cardViewB == null) {
         break missingId;
       }

       id = ViewIds.textViewB;
       TextView textViewB = ViewBindings.findChildViewById(rootView, id);
       if (textViewB == null) {
         break missingId;
       }

       id = ViewIds.imageViewB;
       ImageView imageViewB = ViewBindings.findChildViewById(rootView, id);
       if (imageViewB == null) {
         break missingId;
       }

       id = ViewIds.cardViewC;
       CardView cardViewC = ViewBindings.findChildViewById(rootView, id);
       if (cardViewC == null) {
         break missingId;
       }

       id = ViewIds.textViewC;
       TextView textViewC = ViewBindings.findChildViewById(rootView, id);
       if (textViewC == null) {
         break missingId;
       }

       id = ViewIds.imageViewC;
       ImageView imageViewC = ViewBindings.findChildViewById(rootView, id);
       if (imageViewC == null) {
         break missingId;
       }

       // D through M repeat the same three lookups. Adding a card needs a new id, field,
       // constructor argument and lookup, each in matching position.
       id = ViewIds.cardViewD;
       CardView cardViewD = ViewBindings.findChildViewById(rootView, id);
       if (cardViewD == null) {
         break missingId;
       }

       id = ViewIds.textViewD;
       TextView textViewD = ViewBindings.findChildViewById(rootView, id);
       if (textViewD == null) {
         break missingId;
       }

       id = ViewIds.imageViewD;
       ImageView imageViewD = ViewBindings.findChildViewById(rootView, id);
       if (imageViewD == null) {
         break missingId;
       }

       id = ViewIds.cardViewE;
       CardView cardViewE = ViewBindings.findChildViewById(rootView, id);
       if (cardViewE == null) {
         break missingId;
       }

       id = ViewIds.textViewE;
       TextView textViewE = ViewBindings.findChildViewById(rootView, id);
       if (textViewE == null) {
         break missingId;
       }

       id = ViewIds.imageViewE;
       ImageView imageViewE = ViewBindings.findChildViewById(rootView, id);
       if (imageViewE == null) {
         break missingId;
       }

       id = ViewIds.cardViewF;
       CardView cardViewF = ViewBindings.findChildViewById(rootView, id);
       if (cardViewF == null) {
         break missingId;
       }

       id = ViewIds.textViewF;
       TextView textViewF = ViewBindings.findChildViewById(rootView, id);
       if (textViewF == null) {
         break missingId;
       }

       id = ViewIds.imageViewF;
       ImageView imageViewF = ViewBindings.findChildViewById(rootView, id);
       if (imageViewF == null) {
         break missingId;
       }

       // A layout that drops a whole card fails at that card's cardView lookup, since the card is
       // checked before its text and image. For example, without card G, cardViewG's name is
       // reported.
       id = ViewIds.cardViewG;
       CardView cardViewG = ViewBindings.findChildViewById(rootView, id);
       if (cardViewG == null) {
         break missingId;
       }

       id = ViewIds.textViewG;
       TextView textViewG = ViewBindings.findChildViewById(rootView, id);
       if (textViewG == null) {
         break missingId;
       }

       id = ViewIds.imageViewG;
       ImageView imageViewG = ViewBindings.findChildViewById(rootView, id);
       if (imageViewG == null) {
         break missingId;
       }

       id = ViewIds.cardViewH;
       CardView cardViewH = ViewBindings.findChildViewById(rootView, id);
       if (cardViewH == null) {
         break missingId;
       }

       id = ViewIds.textViewH;
       TextView textViewH = ViewBindings.findChildViewById(rootView, id);
       if (textViewH == null) {
         break missingId;
       }

       id = ViewIds.imageViewH;
       ImageView imageViewH = ViewBindings.findChildViewById(rootView, id);
       if (imageViewH == null) {
         break missingId;
       }

       id = ViewIds.cardViewI;
       CardView cardViewI = ViewBindings.findChildViewById(rootView, id);
       if (cardViewI == null) {
         break missingId;
       }

       id = ViewIds.textViewI;
       TextView textViewI = ViewBindings.findChildViewById(rootView, id);
       if (textViewI == null) {
         break missingId;
       }

       id = ViewIds.imageViewI;
       ImageView imageViewI = ViewBindings.findChildViewById(rootView, id);
       if (imageViewI == null) {
         break missingId;
       }

       id = ViewIds.cardViewJ;
       CardView cardViewJ = ViewBindings.findChildViewById(rootView, id);
       if (cardViewJ == null) {
         break missingId;
       }

       id = ViewIds.textViewJ;
       TextView textViewJ = ViewBindings.findChildViewById(rootView, id);
       if (textViewJ == null) {
         break missingId;
       }

       id = ViewIds.imageViewJ;
       ImageView imageViewJ = ViewBindings.findChildViewById(rootView, id);
       if (imageViewJ == null) {
         break missingId;
       }

       id = ViewIds.cardViewK;
       CardView cardViewK = ViewBindings.findChildViewById(rootView, id);
       if (cardViewK == null) {
         break missingId;
       }

       id = ViewIds.textViewK;
       TextView textViewK = ViewBindings.findChildViewById(rootView, id);
       if (textViewK == null) {
         break missingId;
       }

       id = ViewIds.imageViewK;
       ImageView imageViewK = ViewBindings.findChildViewById(rootView, id);
       if (imageViewK == null) {
         break missingId;
       }

       id = ViewIds.cardViewL;
       CardView cardViewL = ViewBindings.findChildViewById(rootView, id);
       if (cardViewL == null) {
         break missingId;
       }

       id = ViewIds.textViewL;
       TextView textViewL = ViewBindings.findChildViewById(rootView, id);
       if (textViewL == null) {
         break missingId;
       }

       id = ViewIds.imageViewL;
       ImageView imageViewL = ViewBindings.findChildViewById(rootView, id);
       if (imageViewL == null) {
         break missingId;
       }

       // cardViewM, textViewM and imageViewM close the thirty-nine card lookups, forty-two in all
       // counting the three views before card A.
       id = ViewIds.cardViewM;
       CardView cardViewM = ViewBindings.findChildViewById(rootView, id);
       if (cardViewM == null) {
         break missingId;
       }

       id = ViewIds.textViewM;
       TextView textViewM = ViewBindings.findChildViewById(rootView, id);
       if (textViewM == null) {
         break missingId;
       }

       id = ViewIds.imageViewM;
       ImageView imageViewM = ViewBindings.findChildViewById(rootView, id);
       if (imageViewM == null) {
         break missingId;
       }

       // Checked last, so a missing navBarColorBg is reported only when every other view was
       // found.
       id = ViewIds.navBarColorBg;
       View navBarColorBg = ViewBindings.findChildViewById(rootView, id);
       if (navBarColorBg == null) {
         break missingId;
       }

       // Reached only when all forty-three lookups succeeded. The cast requires the faqs root to
       // be a LinearLayout, and the arguments follow the constructor's order exactly.
       return new FaqsBinding((LinearLayout) rootView, statusBarColorBg, drawerLayout, toolbar, cardViewA, textViewA, imageViewA, cardViewB, textViewB, imageViewB, cardViewC, textViewC, imageViewC, cardViewD, textViewD, imageViewD, cardViewE, textViewE, imageViewE, cardViewF, textViewF, imageViewF, cardViewG, textViewG, imageViewG, cardViewH, textViewH, imageViewH, cardViewI, textViewI, imageViewI, cardViewJ, textViewJ, imageViewJ, cardViewK, textViewK, imageViewK, cardViewL, textViewL, imageViewL, cardViewM, textViewM, imageViewM, navBarColorBg);
     }
     // getResourceName maps the numeric id back to its full resource name for the message. The
     // failure is raised as a NullPointerException, so a catch for it has to name that type or a
     // supertype.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
