/*
 * ViewModelProvider calls create with the requested class, and every UpdateInfoViewModel built
 * gets this factory's one repository.
 */
package factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import repository.UpdateInfoRepository;
import viewmodel.UpdateInfoViewModel;

/**
 * Builds UpdateInfoViewModel around the repository that holds the request to send.
 */
public class UpdateInfoViewModelFactory implements ViewModelProvider.Factory {

    private final UpdateInfoRepository repository;

    public UpdateInfoViewModelFactory(UpdateInfoRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype request such as ViewModel itself, which still
        // gets an UpdateInfoViewModel; unrelated classes throw.
        if (modelClass.isAssignableFrom(UpdateInfoViewModel.class)) {
            return (T) new UpdateInfoViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
