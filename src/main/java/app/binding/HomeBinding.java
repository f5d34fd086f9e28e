package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.synnapps.carouselview.CarouselView;

import res.Layouts;
import res.ViewIds;

/**
 * Holds the 43 views of Layouts.home: the root plus 42 children that bind looks up by ID. All are
 * required and bind has no optional views, so removing any of these IDs from the layout makes bind
 * throw.
 */
public final class HomeBinding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final CardView cardView;

   @NonNull
   public final CarouselView carouselView;

   /**
    * Unlike root, this is a separate child found by ID, even though both are ConstraintLayouts.
    */
   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final ImageView logoImage;

   @NonNull
   public final ImageView bannerImage;

   @NonNull
   public final LinearLayout leftPanel;

   @NonNull
   public final LinearLayout rightPanel;

   @NonNull
   public final CardView summaryCard;

   @NonNull
   public final CardView detailsCard;

   @NonNull
   public final LinearLayout rowOne;

   @NonNull
   public final LinearLayout rowTwo;

   @NonNull
   public final LinearLayout rowThree;

   @NonNull
   public final LinearLayout rowFour;

   @NonNull
   public final LinearLayout rowFive;

   @NonNull
   public final LinearLayout rowSix;

   @NonNull
   public final LinearLayout rowSeven;

   @NonNull
   public final LinearLayout rowEight;

   @NonNull
   public final LinearLayout rowNine;

   @NonNull
   public final LinearLayout rowTen;

   @NonNull
   public final LinearLayout rowEleven;

   @NonNull
   public final LinearLayout rowTwelve;

   @NonNull
   public final LinearLayout rowThirteen;

   @NonNull
   public final LinearLayout rowFourteen;

   @NonNull
   public final ConstraintLayout bottomBar;

   @NonNull
   public final LinearLayout footerRow;

   @NonNull
   public final LinearLayout actionRow;

   @NonNull
   public final ConstraintLayout headerLayout;

   @NonNull
   public final LinearLayout leftColumn;

   @NonNull
   public final LinearLayout rightColumn;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final SwipeRefreshLayout refreshLayout;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView amountText;

   @NonNull
   public final TextView balanceText;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final TextView detailText;

   @NonNull
   public final TextView noteText;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final ConstraintLayout emptyState;

   /**
    * Arguments are positional and many share a type (20 LinearLayouts, nine TextViews), so the
    * compiler cannot catch two swapped arguments. Keep this order in step with the call at the end
    * of bind.
    */
   public HomeBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
       @NonNull CarouselView carouselView, @NonNull ConstraintLayout contentLayout,
       @NonNull ImageView logoImage, @NonNull ImageView bannerImage,
       @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
       @NonNull CardView summaryCard, @NonNull CardView detailsCard, @NonNull LinearLayout rowOne,
       @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
       @NonNull LinearLayout rowFive, @NonNull LinearLayout rowSix, @NonNull LinearLayout rowSeven,
       @NonNull LinearLayout rowEight, @NonNull LinearLayout rowNine,
       @NonNull LinearLayout rowTen, @NonNull LinearLayout rowEleven,
       @NonNull LinearLayout rowTwelve, @NonNull LinearLayout rowThirteen,
       @NonNull LinearLayout rowFourteen, @NonNull ConstraintLayout bottomBar,
       @NonNull LinearLayout footerRow, @NonNull LinearLayout actionRow,
       @NonNull ConstraintLayout headerLayout, @NonNull LinearLayout leftColumn,
       @NonNull LinearLayout rightColumn, @NonNull ImageView iconView,
       @NonNull SwipeRefreshLayout refreshLayout, @NonNull ProgressBar progressBar,
       @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText,
       @NonNull TextView balanceText, @NonNull TextView dateText, @NonNull TextView statusText,
       @NonNull TextView detailText, @NonNull TextView noteText, @NonNull TextView hintText,
       @NonNull ConstraintLayout emptyState) {
     this.root = root;
     this.cardView = cardView;
     this.carouselView = carouselView;
     this.contentLayout = contentLayout;
     this.logoImage = logoImage;
     this.bannerImage = bannerImage;
     this.leftPanel = leftPanel;
     this.rightPanel = rightPanel;
     this.summaryCard = summaryCard;
     this.detailsCard = detailsCard;
     this.rowOne = rowOne;
     this.rowTwo = rowTwo;
     this.rowThree = rowThree;
     this.rowFour = rowFour;
     this.rowFive = rowFive;
     this.rowSix = rowSix;
     this.rowSeven = rowSeven;
     this.rowEight = rowEight;
     this.rowNine = rowNine;
     this.rowTen = rowTen;
     this.rowEleven = rowEleven;
     this.rowTwelve = rowTwelve;
     this.rowThirteen = rowThirteen;
     this.rowFourteen = rowFourteen;
     this.bottomBar = bottomBar;
     this.footerRow = footerRow;
     this.actionRow = actionRow;
     this.headerLayout = headerLayout;
     this.leftColumn = leftColumn;
     this.rightColumn = rightColumn;
     this.iconView = iconView;
     this.refreshLayout = refreshLayout;
     this.progressBar = progressBar;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.amountText = amountText;
     this.balanceText = balanceText;
     this.dateText = dateText;
     this.statusText = statusText;
     this.detailText = detailText;
     this.noteText = noteText;
     this.hintText = hintText;
     this.emptyState = emptyState;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   /**
    * Only the three-argument form exists here. Callers without a container pass null and false.
    */
   @NonNull
   public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is always false so the returned view is the layout root that bind casts.
     // parent is used for layout params only.
     View root = inflater.inflate(Layouts.home, parent, false);
     // When this is true, parent must be non-null or addView throws a NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HomeBinding bind(@NonNull View rootView) {
     // Throws with the resource name of the first required child view that is missing.
     int id;
     // Lookups run top to bottom and stop at the first null, so only one missing ID is reported
     // even if several are absent. id is reassigned before each lookup, so at a break it names the
     // view that failed. The expected type comes from each assignment target: a view found under
     // an ID but of another class fails with ClassCastException, not with the message below.
     missingId: {
       id = ViewIds.card_view;
       CardView cardView = ViewBindings.findChildViewById(rootView, id);
       if (cardView == null) {
         break missingId;
       }

       id = ViewIds.carousel_view;
       CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
       if (carouselView == null) {
         break missingId;
       }

       id = ViewIds.content_layout;
       ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.logo_image;
       ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
       if (logoImage == null) {
         break missingId;
       }

       id = ViewIds.banner_image;
       ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
       if (bannerImage == null) {
         break missingId;
       }

       id = ViewIds.left_panel;
       LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
       if (leftPanel == null) {
         break missingId;
       }

       id = ViewIds.right_panel;
       LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
       if (rightPanel == null) {
         break missingId;
       }

       id = ViewIds.summary_card;
       CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
       if (summaryCard == null) {
         break missingId;
       }

       id = ViewIds.details_card;
       CardView detailsCard = ViewBindings.findChildViewById(rootView, id);
       if (detailsCard == null) {
         break missingId;
       }

       id = ViewIds.row_one;
       LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
       if (rowOne == null) {
         break missingId;
       }

       id = ViewIds.row_two;
       LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
       if (rowTwo == null) {
         break missingId;
       }

       id = ViewIds.row_three;
       LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
       if (rowThree == null) {
         break missingId;
       }

       id = ViewIds.row_four;
       LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
       if (rowFour == null) {
         break missingId;
       }

       id = ViewIds.row_five;
       LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
       if (rowFive == null) {
         break missingId;
       }

       id = ViewIds.row_six;
       LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
       if (rowSix == null) {
         break missingId;
       }

       id = ViewIds.row_seven;
       LinearLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
       if (rowSeven == null) {
         break missingId;
       }

       id = ViewIds.row_eight;
       LinearLayout rowEight = ViewBindings.findChildViewById(rootView, id);
       if (rowEight == null) {
         break missingId;
       }

       id = ViewIds.row_nine;
       LinearLayout rowNine = ViewBindings.findChildViewById(rootView, id);
       if (rowNine == null) {
         break missingId;
       }

       id = ViewIds.row_ten;
       LinearLayout rowTen = ViewBindings.findChildViewById(rootView, id);
       if (rowTen == null) {
         break missingId;
       }

       id = ViewIds.row_eleven;
       LinearLayout rowEleven = ViewBindings.findChildViewById(rootView, id);
       if (rowEleven == null) {
         break missingId;
       }

       id = ViewIds.row_twelve;
       LinearLayout rowTwelve = ViewBindings.findChildViewById(rootView, id);
       if (rowTwelve == null) {
         break missingId;
       }

       id = ViewIds.row_thirteen;
       LinearLayout rowThirteen = ViewBindings.findChildViewById(rootView, id);
       if (rowThirteen == null) {
         break missingId;
       }

       id = ViewIds.row_fourteen;
       LinearLayout rowFourteen = ViewBindings.findChildViewById(rootView, id);
       if (rowFourteen == null) {
         break missingId;
       }

       id = ViewIds.bottom_bar;
       ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
       if (bottomBar == null) {
         break missingId;
       }

       id = ViewIds.footer_row;
       LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
       if (footerRow == null) {
         break missingId;
       }

       id = ViewIds.action_row;
       LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
       if (actionRow == null) {
         break missingId;
       }

       id = ViewIds.header_layout;
       ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.left_column;
       LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
       if (leftColumn == null) {
         break missingId;
       }

       id = ViewIds.right_column;
       LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
       if (rightColumn == null) {
         break missingId;
       }

       id = ViewIds.icon_view;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.refresh_layout;
       SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
       if (refreshLayout == null) {
         break missingId;
       }

       id = ViewIds.progress_bar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = ViewIds.title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.subtitle_text;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ViewIds.amount_text;
       TextView amountText = ViewBindings.findChildViewById(rootView, id);
       if (amountText == null) {
         break missingId;
       }

       id = ViewIds.balance_text;
       TextView balanceText = ViewBindings.findChildViewById(rootView, id);
       if (balanceText == null) {
         break missingId;
       }

       id = ViewIds.date_text;
       TextView dateText = ViewBindings.findChildViewById(rootView, id);
       if (dateText == null) {
         break missingId;
       }

       id = ViewIds.status_text;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = ViewIds.detail_text;
       TextView detailText = ViewBindings.findChildViewById(rootView, id);
       if (detailText == null) {
         break missingId;
       }

       id = ViewIds.note_text;
       TextView noteText = ViewBindings.findChildViewById(rootView, id);
       if (noteText == null) {
         break missingId;
       }

       id = ViewIds.hint_text;
       TextView hintText = ViewBindings.findChildViewById(rootView, id);
       if (hintText == null) {
         break missingId;
       }

       id = ViewIds.empty_state;
       ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
       if (emptyState == null) {
         break missingId;
       }

       // The root cast is unchecked. A layout whose root is not a ConstraintLayout throws
       // ClassCastException here, after all 42 lookups have succeeded.
       return new HomeBinding((ConstraintLayout) rootView, cardView, carouselView, contentLayout,
           logoImage, bannerImage, leftPanel, rightPanel, summaryCard, detailsCard, rowOne, rowTwo,
           rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight, rowNine, rowTen, rowEleven,
           rowTwelve, rowThirteen, rowFourteen, bottomBar, footerRow, actionRow, headerLayout,
           leftColumn, rightColumn, iconView, refreshLayout, progressBar, titleText, subtitleText,
           amountText, balanceText, dateText, statusText, detailText, noteText, hintText,
           emptyState);
     }
     // Reached only by a break from the block above, so id is always one of the IDs looked up
     // there.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view is reported as a NullPointerException, so callers catching other exception
     // types will not see it.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
