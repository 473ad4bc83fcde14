// Stand-in for the nucleus5 MVP library (not served by any registry here): a presenter that holds its view
// between takeView and dropView and calls the protected hooks from its public lifecycle methods.
package nucleus5.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class Presenter<View> {
    private View view;

    @Nullable
    public final View getView() {
        return view;
    }

    protected void onCreate(@Nullable Bundle savedState) {
    }

    protected void onDestroy() {
    }

    protected void onTakeView(View view) {
    }

    protected void onDropView() {
    }

    public void create(Bundle savedState) {
        onCreate(savedState);
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        view = null;
    }

    public void destroy() {
        onDestroy();
        view = null;
    }
}
