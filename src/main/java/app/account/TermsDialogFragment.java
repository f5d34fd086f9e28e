/*
 * Shows a full-screen dialog with a merchant's terms and conditions as text. newInstance stores
 * the merchant name and terms in the arguments bundle, and onCreate reads them back.
 * onCreateDialog inflates the binding, builds the title from a string resource plus the merchant
 * name, and fills in the terms text. The attaching context must implement TermsListener; the
 * accept button notifies it and then dismisses the dialog.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.TermsDialogBinding;
import app.res.StringResourceIds;

public class TermsDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreate. The values are kept in the fragment
     * arguments, so onCreate can read them again whenever it runs.
     */
    static final String ARGS_MERCHANT_NAME = "ARGS_MERCHANT_NAME";
    static final String ARGS_TERMS_AND_CONDITIONS = "ARGS_TERMS_AND_CONDITIONS";

    public String merchantName;
    public String termsAndConditions;
    /**
     * View references copied from the binding in onCreateDialog; they are null until then.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    public TextView titleView;
    public Button acceptButton;
    public TextView termsText;
    public TermsDialogBinding binding;
    /**
     * Set in onAttach from the attaching context.
     */
    public TermsListener listener;

    /**
     * Stores both strings in the arguments bundle exactly as given, nulls included.
     */
    public static TermsDialogFragment newInstance(String merchantName, String termsAndConditions) {
        TermsDialogFragment fragment = new TermsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_MERCHANT_NAME, merchantName);
        args.putString(ARGS_TERMS_AND_CONDITIONS, termsAndConditions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the context passed to onAttach implements TermsListener. The
            // ClassCastException is then rethrown with a message naming the context.
            listener = (TermsDialogFragment.TermsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnClickListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null. Java string concatenation then makes the title
        // end in "null", and the terms text is set to null.
        if (getArguments() != null) {
            merchantName = getArguments().getString(ARGS_MERCHANT_NAME);
            termsAndConditions = getArguments().getString(ARGS_TERMS_AND_CONDITIONS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs after onAttach, so getContext has a context to inflate from here.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = TermsDialogBinding.inflate(inflater);
        scrollView = binding.scrollView;
        webView = binding.webView;
        titleView = binding.titleView;
        termsText = binding.termsText;
        progressBar = binding.progressBar;
        acceptButton = binding.acceptButton;
        // The title is the resource string, a space, then merchantName. For example, "Terms" with
        // "Shop" gives "Terms Shop".
        titleView.setText(requireActivity().getString(StringResourceIds.termsTitle) + " " + merchantName);

        termsText.setText(termsAndConditions);
        // Inter-word justification stretches the spaces so each full line reaches both edges.
        termsText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before dismiss, so the host learns of the close while the
                // dialog is still showing.
                TermsDialogFragment.getListener(TermsDialogFragment.this).onTermsClosed();
                TermsDialogFragment.this.dismiss();
            }
        });
        // The base dialog is created after the binding is filled, so the binding's root can become
        // its content view.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog and its window exist. MATCH_PARENT in both
        // directions makes the dialog fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Static accessor the accept button's anonymous listener uses to reach the listener field.
     */
    public static TermsListener getListener(TermsDialogFragment fragment) {
        return fragment.listener;
    }

    /**
     * Must be implemented by the context this dialog attaches to.
     */
    public interface TermsListener {
        void onTermsClosed();
    }
}
