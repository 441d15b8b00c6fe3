package com.zaldero.app.base.bean.res;

import java.io.Serializable;

/**
 * A record of an order the employer made up for this one (补单). The screens only carry the list
 * along with the order detail and read nothing from its entries.
 */
public class EmployerRepairOrderRecordVO implements Serializable {
}
