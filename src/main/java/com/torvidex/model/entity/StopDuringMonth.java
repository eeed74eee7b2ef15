/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.torvidex.model.entity;

public class StopDuringMonth {
}
