package com.melsatro.ehibaseui.viewmodel;

/**
 * Base class for view models.
 */
public class BaseViewModel {
}
