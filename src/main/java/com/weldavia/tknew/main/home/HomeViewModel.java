package com.weldavia.tknew.main.home;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of HomeFragment. The fragment keeps no state in it yet.
 */
public class HomeViewModel extends ViewModel {
}
