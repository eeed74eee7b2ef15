/*
 * Has no fields or methods; it only takes on the ISignRequestData and Serializable types.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;

public class JourneyItemInfo implements ISignRequestData, Serializable{
	
}
