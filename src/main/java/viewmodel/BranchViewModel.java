/*
 * fetchBranches builds a bearer client from ApiClient, raises the loading flag and enqueues
 * CreditCardApi.getBranchList. The callback always lowers the flag first. On code 0, the server's
 * list is copied into a fresh ArrayList and posted to branches. An HTTP error goes to
 * showUnsuccessfulResponse, while an empty body, a nonzero code or a network failure becomes a
 * dialog. Unlike the card application, no reply code forces a logout here.
 */
package viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.Branch;
import com.dorvoria.mobilewallet.network.models.BranchResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;

import app.res.StringResourceIds;

import network.api.CreditCardApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the bank's branch list for the card application. Each load posts a new, modifiable list
 * (empty when the server sends none); errors are shown in a dialog and post nothing.
 */
public class BranchViewModel extends ViewModel {

    /**
     * Has no initial value, so observers are not called until the first successful load.
     */
    private final MutableLiveData<List<Branch>> branches = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public LiveData<List<Branch>> getBranches() {
        return branches;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void fetchBranches(final Activity activity) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        // Without a client, nothing is sent and loading keeps its current value.
        if (retrofit == null) {
            return;
        }

        loading.setValue(true);
        retrofit.create(CreditCardApi.class).getBranchList().enqueue(new Callback<BranchResponse>() {
            @Override
            public void onResponse(Call<BranchResponse> call, Response<BranchResponse> response) {
                loading.setValue(false);

                if (!response.isSuccessful()) {
                    ((BaseActivity) activity).showUnsuccessfulResponse(response.code(), activity);
                    return;
                }

                BranchResponse body = response.body();
                if (body == null) {
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.empty_response));
                } else if (body.getCode() == 0) {
                    // Each load builds a new list, so observers never share one instance across
                    // loads. A null getBranchList() still posts an empty list, so zero branches
                    // arrive as an update rather than as no update.
                    List<Branch> list = new ArrayList<>();
                    if (body.getBranchList() != null) {
                        list.addAll(body.getBranchList());
                    }
                    branches.setValue(list);
                } else {
                    DialogUtils.showMessage(activity, body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                loading.setValue(false);
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.request_failed));
            }
        });
    }
}
