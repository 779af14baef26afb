/*
 * Adds nothing to BaseModel; an unbind response is read only through inherited members.
 */
package com.torronia.lovelife.userhome.model;

import com.torronia.lovelife.model.BaseModel;

public class UnbindPointCardModel extends BaseModel {
}
