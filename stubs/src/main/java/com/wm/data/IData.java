/*
 * Stand-in for the outside interface com.wm.data.IData: an ordered set of named fields, with only
 * the members the deployer CLI and the stand-in server call.
 */
package com.wm.data;

import java.io.Serializable;

public interface IData extends Serializable {
    IDataCursor getCursor();
}
