/*
 * An interface that declares no methods, so it requires nothing of implementers.
 */
package com.melvario.itimpact.data;

public interface DailyTaskResourceHourDao {

}
