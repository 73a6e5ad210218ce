/*
 * Declares a single lookup method that returns a raw Map, to be supplied by implementations.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface TaskMetricDao {

    public Map getAllMap();

}
