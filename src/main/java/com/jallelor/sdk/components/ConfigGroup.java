package com.jallelor.sdk.components;

import com.jallelor.sdk.state.RetryCounter;
import com.jallelor.sdk.state.SettingValue;

import org.jetbrains.annotations.NotNull;

/**
 * Groups one RetryCounter with two SettingValue entries.
 */
public interface ConfigGroup {
    @NotNull
    RetryCounter getModuleHolderA();

    @NotNull
    SettingValue getModuleHolderB();

    @NotNull
    SettingValue getResultSourceA();
}
