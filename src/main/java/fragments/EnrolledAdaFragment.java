/*
 * Shows a list of billers that arrives through the fragment's arguments and offers no actions on
 * it. newInstance stores the list in the argument bundle, onCreate copies it into favorites, and
 * onCreateView hands that copy to FavoriteBillersAdapter with no listeners set and shows the empty
 * text when it has no entries. onDestroyView drops the binding, while the fragment itself may live
 * on.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvoria.mobilewallet.network.models.FavoriteBillers;

import java.util.ArrayList;

import app.adapters.FavoriteBillersAdapter;
import app.binding.FragmentFavoriteBillersBinding;

/**
 * The "ENROLLED ADA" tab of PayBillsActivity. It lists the billers it is given, without actions;
 * PayBillsActivity keeps the user on the first tab, as this module is not available yet.
 */
public class EnrolledAdaFragment extends Fragment {

    /**
     * Shared by newInstance and onCreate; both must use the same key, or the list is lost.
     */
    private static final String ARG_FAVORITES = "favorites";

    public ArrayList<FavoriteBillers> favorites;
    public FragmentFavoriteBillersBinding binding;

    public static EnrolledAdaFragment newInstance(ArrayList<FavoriteBillers> favorites) {
        EnrolledAdaFragment fragment = new EnrolledAdaFragment();
        Bundle args = new Bundle();
        // The list travels in the arguments rather than in a field, so it comes back when the
        // system re-creates the fragment.
        args.putParcelableArrayList(ARG_FAVORITES, favorites);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so favorites is never null, even with no arguments or no list under the
        // key.
        favorites = new ArrayList<>();
        if (getArguments() != null && getArguments().getParcelableArrayList(ARG_FAVORITES) != null) {
            favorites.addAll(getArguments().<FavoriteBillers>getParcelableArrayList(ARG_FAVORITES));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFavoriteBillersBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(new FavoriteBillersAdapter(requireContext(), favorites));
        binding.emptyText.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
