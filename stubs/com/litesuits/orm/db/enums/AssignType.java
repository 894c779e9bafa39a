/* Stand-in for LiteOrm (not served): how a primary key gets its value. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT,
    BY_MYSELF
}
