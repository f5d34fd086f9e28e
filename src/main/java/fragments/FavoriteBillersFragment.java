/*
 * Lists saved billers from its arguments and turns taps into either a filled payment form or a
 * confirmed delete. newInstance packs the list and the selected account into the argument bundle,
 * onCreate unpacks them, and onCreateView wires the adapter's two listeners to openBillsPayment
 * and confirmDelete. The selected account is only carried through to the payment form, and the
 * deletion itself is left to the host activity.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvoria.mobilewallet.activities.BillsPaymentActivity;
import com.dorvoria.mobilewallet.activities.PayBillsActivity;
import com.dorvoria.mobilewallet.network.models.FavoriteBillers;
import com.dorvoria.mobilewallet.tools.DialogUtils;

import java.util.ArrayList;

import app.adapters.FavoriteBillersAdapter;
import app.binding.FragmentFavoriteBillersBinding;
import app.ui.DrawerHelper;
import kotlin.Unit;

/**
 * The "FAVORITE BILLERS" tab of PayBillsActivity. Tapping a favorite opens the bills-payment form
 * filled with it; its delete button asks first, then has the host activity delete it, which
 * reloads the tabs.
 */
public class FavoriteBillersFragment extends Fragment {

    private static final String ARG_FAVORITES = "favorites";
    private static final String ARG_SELECTED_ACCOUNT = "selected_account";

    public ArrayList<FavoriteBillers> favorites;
    /**
     * Read in onCreate; it is null when the arguments lack it, and it is forwarded as is under
     * DrawerHelper.balanceKey.
     */
    public String selectedAccount;
    public FragmentFavoriteBillersBinding binding;

    public static FavoriteBillersFragment newInstance(ArrayList<FavoriteBillers> favorites, String selectedAccount) {
        FavoriteBillersFragment fragment = new FavoriteBillersFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FAVORITES, favorites);
        args.putString(ARG_SELECTED_ACCOUNT, selectedAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy of the argument list that is never null; the adapter below shows this same
        // instance.
        favorites = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<FavoriteBillers> saved = getArguments().getParcelableArrayList(ARG_FAVORITES);
            if (saved != null) {
                favorites.addAll(saved);
            }
            selectedAccount = getArguments().getString(ARG_SELECTED_ACCOUNT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFavoriteBillersBinding.inflate(inflater, container, false);

        FavoriteBillersAdapter adapter = new FavoriteBillersAdapter(requireContext(), favorites);
        // The listeners are Kotlin function types, so each Java lambda must return Unit.INSTANCE
        // to satisfy their Unit return.
        adapter.setItemListener(favorite -> {
            openBillsPayment(favorite);
            return Unit.INSTANCE;
        });
        adapter.setActionListener(favorite -> {
            confirmDelete(favorite);
            return Unit.INSTANCE;
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A divider is added on each onCreateView, but the RecyclerView is freshly inflated each
        // time, so dividers do not pile up.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        binding.emptyText.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    /**
     * The form restores the first favorite of the list it is given. It is started from the host
     * activity, so results 18 and 9999 reach PayBillsActivity.
     */
    private void openBillsPayment(FavoriteBillers favorite) {
        // A one-item list built fresh for the form, which leaves favorites untouched.
        ArrayList<FavoriteBillers> chosen = new ArrayList<>();
        chosen.add(favorite);
        Intent intent = new Intent(requireActivity(), BillsPaymentActivity.class);
        intent.putExtra("toolbar_key", "quick");
        intent.putExtra(DrawerHelper.balanceKey, selectedAccount);
        intent.putParcelableArrayListExtra("fave_billers_key", chosen);
        requireActivity().startActivityForResult(intent, 1024);
    }

    private void confirmDelete(FavoriteBillers favorite) {
        DialogUtils.showConfirmDialog(requireActivity(), "Delete Favorite",
                "Remove " + favorite.getTemplateName() + " from your favorite billers?", "Delete",
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // The check skips the delete when the fragment has no host, where
                        // getActivity returns null, or when another activity hosts it. The
                        // favorite is named by its biller code, not by its template name.
                        if (getActivity() instanceof PayBillsActivity) {
                            ((PayBillsActivity) getActivity()).deleteFavorite(favorite.getBillerCode());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone but the fragment may stay, so the binding is released rather than
        // holding the old views.
        binding = null;
    }
}
