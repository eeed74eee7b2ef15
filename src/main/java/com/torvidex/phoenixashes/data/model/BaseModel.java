package com.torvidex.phoenixashes.data.model;

import java.io.Serializable;

/**
 * @Description base model 父类
 */

public class BaseModel implements Serializable {
}
