// Stand-in for the nucleus5 MVP library (not served by any registry here): an AppCompatActivity that creates
// the presenter named by its @RequiresPresenter and attaches itself to it while resumed.
package nucleus5.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import nucleus5.factory.RequiresPresenter;
import nucleus5.presenter.Presenter;

@SuppressWarnings("unchecked")
public class NucleusAppCompatActivity<P extends Presenter> extends AppCompatActivity {
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate builds a new presenter and nothing is kept between instances, so after a
        // configuration change the activity gets a fresh presenter. nucleus5 keeps the same
        // presenter across such restarts.
        presenter = (P) newPresenter(getClass());
        if (presenter != null) {
            presenter.create(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null && isFinishing()) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    static Presenter<?> newPresenter(Class<?> viewClass) {
        RequiresPresenter requires = viewClass.getAnnotation(RequiresPresenter.class);
        if (requires == null) {
            return null;
        }
        try {
            return requires.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + requires.value().getName(), e);
        }
    }
}
