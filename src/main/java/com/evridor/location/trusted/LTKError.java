/*
 * Lists the failures from registration, location requests and the network. Each constant carries a
 * server status code, a sub-code, a message and a library error code. The two static lookups turn
 * a server (statusCode, errorCode) pair into a registration constant or a location request
 * constant. When no branch matches, they fall back to an unknown constant. Only the message and
 * the library code have getters.
 */
package com.evridor.location.trusted;

public enum LTKError {
    //Registration errors
    REGISTRATION_ERROR_UNKNOWN(0,0,"Unknown Registration Error",0),
    /**
     * Registration and location request constants reuse library codes such as 13001 and 12001, so
     * a library code alone does not tell which flow failed.
     */
    REGISTRATION_ERROR_PAYLOAD_DECODING_ERROR(400,1,"Payload decoding Error",13001),
    REGISTRATION_ERROR_DEVICE_REGISTRATION_MISSING(400,2,"Device Registration Missing",14001),
    REGISTRATION_ERROR_400_UNKNOWN(400,3,"Unknown Error",5400),

    REGISTRATION_ERROR_PARTNER_ID_DOES_NOT_EXIST_IN_DB(401,1,"Partner ID does not exist in DB",12001),
    REGISTRATION_ERROR_PARTNER_ID_PASSWORD_MISMATCH(401,2,"Partner ID and Partner_Password mismatch",12002),
    REGISTRATION_ERROR_CUSTOMER_NOT_ACTIVE(401,3,"Customer not active",12003),
    REGISTRATION_ERROR_401_UNKNOWN(401,4,"Unknown Error",5401),

    //Request Errors
    LOCATION_REQUEST_ERROR_UNKNOWN(0,0,"Unknown Location Request Error",0),
    LOCATION_REQUEST_ERROR_PAYLOAD_DECODING_ERROR(400,1,"Payload decoding Error",13001),
    LOCATION_REQUEST_ERROR_SDC_DECRYPTION_ERROR(400,2,"Significant Distance Records decryption error",14002),
    /**
     * Five constants share the pair (400,3). getRequestError returns only this one, with library
     * code 1010, so that lookup never produces the other four.
     */
    LOCATION_REQUEST_ERROR_INSUFFCIENT_DATA(400,3,"Insufficient data for trust score calculation. Location Services OFF",1010),
    LOCATION_REQUEST_ERROR_LOCATION_SERVICES_OFF(400,3,"Insufficient data for trust score calculation. Location Services OFF",1012),
    LOCATION_REQUEST_ERROR_LOCATION_SERVICES_NETWORK_ONLY(400,3,"Insufficient data for trust score calculation. Location Network Provider Only",1031),
    LOCATION_REQUEST_ERROR_LOCATION_SERVICES_GPS_ONLY(400,3,"Insufficient data for trust score calculation. Location GPS Provider Only",1032),
    LOCATION_REQUEST_ERROR_LOCATION_TIMEOUT(400,3,"Insufficient data for trust score calculation. Location request timed out.",1033),
    LOCATION_REQUEST_ERROR_DUPLICATE_REQUEST_ID(400,4,"The server has received a duplicate request ID.  Please try a new request.",14003),
    LOCATION_REQUEST_MOCK_LOCATION_PROVIDER(400,5,"The request is using a mock location.  Please turn mock location off and try again.",14004),

    LOCATION_REQUEST_ERROR_PARTNER_ID_DOES_NOT_EXIST_IN_DB(401,1,"Partner ID does not exist in DB", 12001),
    LOCATION_REQUEST_ERROR_PARTNER_ID_PASSWORD_MISMATCH(401,2,"Partner ID and Partner_Password mismatch",12002),
    LOCATION_REQUEST_ERROR_CUSTOMER_NOT_ACTIVE(401,3,"Customer not active",12003),
    LOCATION_REQUEST_ERROR_401_UNKNOWN(401,4,"Unknown Location Request Error",5401),

    LOCATION_REQUEST_ERROR_DEVICE_NOT_REGISTERED(403,1, "Device not registered",12004),
    LOCATION_REQUEST_ERROR_403_UNKNOWN(403,2,"Unknown Location Request Error",5403),

    //Other Errors
    LTK_ERROR_NETWORK_TIMEOUT("The network connection is unstable.",2002),
    LTK_ERROR_NETWORK_NOT_AVAILABLE("There is no network connection available.  Please try again.",2004);




    /**
     * No getter exposes statusCode or errorCode; they only record the server pair that each
     * constant matches.
     */
    private int statusCode;
    private int errorCode;
    private String message;
    private int libErrorCode;

    LTKError(int statusCode,int errorCode,String message,int libErrorCode){
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.message = message;
        this.libErrorCode = libErrorCode;
    }

    /**
     * Leaves statusCode and errorCode at the int default 0. Only the two network constants use
     * this constructor, and neither lookup returns them.
     */
    LTKError(String message,int libErrorCode){
        this.message = message;
        this.libErrorCode = libErrorCode;
    }

    /**
     * Returns the text fixed in the constant's declaration; constants 1010 and 1012 carry
     * identical text.
     */
    public String getMessage(){
        return message;
    }

    public int getLibraryErrorCode(){
        return libErrorCode;
    }

    /**
     * Checks exact pairs first, then falls back by status: any other 400 sub-code gives
     * REGISTRATION_ERROR_400_UNKNOWN and any other 401 sub-code gives
     * REGISTRATION_ERROR_401_UNKNOWN. For example, (400,9) yields library code 5400, while (500,1)
     * falls through to REGISTRATION_ERROR_UNKNOWN with library code 0.
     */
    public static LTKError getRegistrationError(int statusCode,int errorCode){

        if(statusCode == 400 && errorCode == 1){
            return REGISTRATION_ERROR_PAYLOAD_DECODING_ERROR;
        }else if(statusCode == 400 && errorCode == 2){
            return REGISTRATION_ERROR_DEVICE_REGISTRATION_MISSING;
        }else if(statusCode == 400 && errorCode == 3){
            return REGISTRATION_ERROR_400_UNKNOWN;
        }else if(statusCode == 400){
            return REGISTRATION_ERROR_400_UNKNOWN;
        }else if(statusCode == 401 && errorCode == 1){
            return REGISTRATION_ERROR_PARTNER_ID_DOES_NOT_EXIST_IN_DB;
        }else if(statusCode == 401 && errorCode == 2){
            return REGISTRATION_ERROR_PARTNER_ID_PASSWORD_MISMATCH;
        }else if(statusCode == 401 && errorCode == 3){
            return REGISTRATION_ERROR_CUSTOMER_NOT_ACTIVE;
        }else if(statusCode == 401 && errorCode == 4){
            return REGISTRATION_ERROR_401_UNKNOWN;
        }else if(statusCode == 401){
            return REGISTRATION_ERROR_401_UNKNOWN;
        }
        else{
            return REGISTRATION_ERROR_UNKNOWN;
        }
    }

    /**
     * Unlike the registration lookup, there is no fallback by status: an unmatched sub-code such
     * as (401,9) or (400,6) returns LOCATION_REQUEST_ERROR_UNKNOWN with library code 0, not an
     * unknown constant for that status.
     */
    public static LTKError getRequestError(int statusCode,int errorCode){

        if(statusCode == 400 && errorCode == 1){
            return LOCATION_REQUEST_ERROR_PAYLOAD_DECODING_ERROR;
        }else if(statusCode == 400 && errorCode == 2){
            return LOCATION_REQUEST_ERROR_SDC_DECRYPTION_ERROR;
        }else if(statusCode == 400 && errorCode == 3){
            return LOCATION_REQUEST_ERROR_INSUFFCIENT_DATA;
        }else if(statusCode == 400 && errorCode == 4){
            return LOCATION_REQUEST_ERROR_DUPLICATE_REQUEST_ID;
        }else if(statusCode == 400 && errorCode == 5){
            return LOCATION_REQUEST_MOCK_LOCATION_PROVIDER;
        }else if(statusCode == 401 && errorCode == 1){
            return LOCATION_REQUEST_ERROR_PARTNER_ID_DOES_NOT_EXIST_IN_DB;
        }else if(statusCode == 401 && errorCode == 2){
            return LOCATION_REQUEST_ERROR_PARTNER_ID_PASSWORD_MISMATCH;
        }else if(statusCode == 401 && errorCode == 3){
            return LOCATION_REQUEST_ERROR_CUSTOMER_NOT_ACTIVE;
        }else if(statusCode == 401 && errorCode == 4){
            // Sub-code 4 under 401 is the only input that yields
            // LOCATION_REQUEST_ERROR_401_UNKNOWN, library code 5401.
            return LOCATION_REQUEST_ERROR_401_UNKNOWN;
        }else if(statusCode == 403 && errorCode == 1){
            return LOCATION_REQUEST_ERROR_DEVICE_NOT_REGISTERED;
        }else if(statusCode == 403 && errorCode == 2){
            return LOCATION_REQUEST_ERROR_403_UNKNOWN;
        }
        else{
            // Also reached for any status other than 400, 401 and 403, such as a 500 response.
            return LOCATION_REQUEST_ERROR_UNKNOWN;
        }
    }
}
