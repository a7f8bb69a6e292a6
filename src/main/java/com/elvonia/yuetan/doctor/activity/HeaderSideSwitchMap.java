/*
 * Holds an int table indexed by HeaderPosition ordinal: RIGHT gets 1, LEFT gets 2, and any other
 * position keeps 0 from array creation.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.HeaderPosition;

// Maps header positions to switch case numbers.
class HeaderSideSwitchMap
{
  static final int[] SWITCH_MAP = new int[HeaderPosition.values().length];

  static
  {
    // A NoSuchFieldError leaves that slot at 0 instead of failing class initialisation.
    try {
      SWITCH_MAP[HeaderPosition.RIGHT.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }

    try {
      SWITCH_MAP[HeaderPosition.LEFT.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
  }
}
