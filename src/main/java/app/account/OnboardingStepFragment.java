/*
 * Builds one onboarding page from an OnboardingItem stored in the fragment arguments, so the page
 * can be rebuilt from its Bundle when the fragment is recreated. The factory methods fill the
 * arguments. onCreateView reads them back, fills the texts from HTML, and picks the picture either
 * by resource id or by drawable name.
 */
package app.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.wallet.OnboardingItem;
import res.R;

/**
 * One page of OnboardingActivity: the step's picture, title and description. Without a step it
 * is an empty page.
 */
public class OnboardingStepFragment extends Fragment {

    /** Implemented by the activity that hosts the pages. */
    public interface OnboardingStepListener {
    }

    private static final String ARG_STEP = "step";
    private static final String ARG_BANNER = "from_banner";

    public static OnboardingStepFragment newInstance(OnboardingItem step) {
        return newBannerInstance(step, false);
    }

    /**
     * Stores the step, which must be Serializable, and the banner flag in the fragment arguments,
     * so both survive recreation of the fragment.
     */
    public static OnboardingStepFragment newBannerInstance(OnboardingItem step, boolean fromBanner) {
        OnboardingStepFragment fragment = new OnboardingStepFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STEP, step);
        args.putBoolean(ARG_BANNER, fromBanner);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_step, container, false);
        // With no arguments or no step, the inflated layout is returned as it is.
        OnboardingItem step = getArguments() == null ? null : (OnboardingItem) getArguments().getSerializable(ARG_STEP);
        if (step == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.stepTitle)).setText(Html.fromHtml(step.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        ((TextView) view.findViewById(R.id.stepDescription)).setText(Html.fromHtml(step.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        // The sub-description view is made visible only when the step has one. Otherwise it keeps
        // the layout's own visibility.
        if (step.getSubDescription() != null) {
            TextView subDescription = view.findViewById(R.id.stepSubDescription);
            subDescription.setText(Html.fromHtml(step.getSubDescription(), Html.FROM_HTML_MODE_LEGACY));
            subDescription.setVisibility(View.VISIBLE);
        }
        // An explicit resource id wins. Otherwise the drawable is looked up by name in the app's
        // package. getIdentifier gives 0 when there is no such drawable, so an imageName with no
        // match leaves the picture unset.
        int image = step.getImageRes() != null ? step.getImageRes()
                : getResources().getIdentifier(step.getImageName(), "drawable", requireContext().getPackageName());
        if (image != 0) {
            ((ImageView) view.findViewById(R.id.stepImage)).setImageResource(image);
        }
        return view;
    }
}
