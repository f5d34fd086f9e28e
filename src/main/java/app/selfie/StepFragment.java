package app.selfie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.res.ResourceIds;

/**
 * One step of the document-upload flow hosted by DocumentUploadActivity. The host passes the
 * step's position and the number of steps in the arguments and receives the step's events through
 * StepCallback.
 */
public abstract class StepFragment extends Fragment {

    /**
     * Implemented by the activity that hosts the steps.
     */
    public interface StepCallback {

        /** A file (photo, signature or video) of this step was saved under fileName. */
        void onFileSaved(String fileName);

        /** The step's upload is about to start. */
        void onSubmissionStarted(int stepPosition);

        /**
         * false while an upload runs (the host then shows its loading view), true once the step
         * can be used again.
         */
        void onLoadingChanged(boolean enabled);

        /** The step's upload finished with code 0; the host starts the next step's upload. */
        void onSubmissionFinished(int stepPosition);

        void showPrivacyPolicy();

        /** The user finished the step; the host shows the next one. */
        void onStepCompleted(int stepPosition);
    }

    public StepCallback stepCallback;
    public Activity activity;
    public Context context;
    public ProgressDialog progressDialog;
    public int stepIndex;
    public int totalSteps;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
        if (context instanceof StepCallback) {
            stepCallback = (StepCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stepIndex = getArguments().getInt("step_index_key", 0);
            totalSteps = getArguments().getInt("total_number_of_steps_key", 0);
        }
        progressDialog = new ProgressDialog(context, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        // A reply that comes after this finds the fragment detached and shows nothing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Called by the host when this step is shown; isNextStep is true when the user moved forward to
     * it and false when the user came back to it.
     */
    public abstract void onStepSelected(boolean isNextStep);

    /**
     * Called by the host to start this step's upload.
     */
    public abstract void onNext();
}
