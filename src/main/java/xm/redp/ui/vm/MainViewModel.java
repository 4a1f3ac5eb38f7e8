package xm.redp.ui.vm;

import android.arch.lifecycle.ViewModel;

/**
 * The ViewModel the main-screen fragments obtain; it holds no state yet.
 */
public class MainViewModel extends ViewModel {
}
