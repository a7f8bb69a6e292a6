package com.elvonia.yuetan.doctor;

/**
 * Wrapper class for the application's resources.
 */
public final class R {
}
