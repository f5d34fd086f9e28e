/*
 * Inflates a view binding, fills the card label from two stored preference strings, and wires two
 * buttons. Both buttons start another activity and then finish the host, so Back never returns to
 * this screen. The change-card path first resets two stored flags before it reopens card entry.
 */
package app.ixlerex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity;
import com.dorvoria.mobilewallet.activities.signup.SignUpStep6Activity;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import app.binding.IxlerexCardConvertedBinding;

/**
 * Shown during sign-up once IxleRexCardFragment has verified the card's ATM PIN. The card stays
 * marked for conversion and sign-up goes on to its next step; "use another card" drops the mark
 * and opens the card entry again.
 */
public class IxlerexCardConvertedFragment extends Fragment {

    public IxlerexCardConvertedBinding binding;

    /**
     * Attaches an empty Bundle so getArguments() is never null, though nothing is read from it.
     */
    public static IxlerexCardConvertedFragment newInstance() {
        IxlerexCardConvertedFragment fragment = new IxlerexCardConvertedFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IxlerexCardConvertedBinding.inflate(inflater, container, false);

        // Prefix and number are read separately and joined, and either one missing reads as "".
        // For example, prefix "1234" and number "56789012" give "123456789012", shown as "Card
        // ending in 9012". Four characters or fewer show an empty label.
        String cardNo = PreferenceUtils.getString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no_prefix", "")
                + PreferenceUtils.getString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no", "");
        // Only the last four digits are shown.
        binding.cardNoText.setText(cardNo.length() > 4 ? "Card ending in " + cardNo.substring(cardNo.length() - 4) : "");

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpStep6Activity.start(requireActivity());
                requireActivity().finish();
            }
        });

        binding.changeCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before card entry relaunches, so the new attempt starts
                // unmarked.
                PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
                PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_is_rm_no", false);
                ConversionIxlerexCardActivity.launch(requireActivity(), false);
                requireActivity().finish();
            }
        });

        return binding.getRoot();
    }
}
