/*
 * Declares an empty final class with no fields or methods.
 */
package com.torvidex.model.data;

public final class MyOrderDetailData {
}
