/*
 * Holds two integer day-offset constants, one positive and one negative.
 */
package com.welbedex.mobileave.balmer;

public class BasicPara {
    public static final int OD_APPLY_FOR_NEXT_VALID_DAYS = 16;
    public static final int OD_APPLY_FOR_PAST_VALID_DAYS = -2;

}
