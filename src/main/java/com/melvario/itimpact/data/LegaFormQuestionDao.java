/*
 * Declares no methods, so an implementation needs nothing.
 */
package com.melvario.itimpact.data;

public interface LegaFormQuestionDao
{

} // LegaFormQuestionDao
