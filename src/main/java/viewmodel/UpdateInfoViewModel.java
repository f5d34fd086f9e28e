/*
 * A pass-through: both the result LiveData and the submit call come straight from the
 * UpdateInfoRepository given to the constructor, so the view model keeps no state of its own.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse;
import com.dorvoria.mobilewallet.tools.OneTimeValue;

import repository.UpdateInfoRepository;

/**
 * Hands the personal-details update to its repository; the answer arrives through getResult().
 */
public class UpdateInfoViewModel extends ViewModel {

    private final UpdateInfoRepository repository;

    /**
     * Takes its repository as an argument, so it has to be built through a ViewModelProvider
     * factory that supplies one.
     */
    public UpdateInfoViewModel(UpdateInfoRepository repository) {
        this.repository = repository;
    }

    /** null when the request failed before the server answered. */
    public LiveData<OneTimeValue<UpdateInfoResponse>> getResult() {
        return repository.getResult();
    }

    public void submitRequest() {
        repository.submitRequest();
    }
}
