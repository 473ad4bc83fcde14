// Stand-in for the nucleus5 MVP library (not served by any registry here): a support Fragment that creates
// the presenter named by its @RequiresPresenter and attaches itself to it while resumed.
package nucleus5.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import nucleus5.presenter.Presenter;

@SuppressWarnings("unchecked")
public class NucleusSupportFragment<P extends Presenter> extends Fragment {
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) NucleusAppCompatActivity.newPresenter(getClass());
        if (presenter != null) {
            presenter.create(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null && (isRemoving() || (getActivity() != null && getActivity().isFinishing()))) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
