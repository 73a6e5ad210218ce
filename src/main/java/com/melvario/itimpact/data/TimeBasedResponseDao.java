/*
 * Finds a TimeBasedResponse by question id and lists every question id.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface TimeBasedResponseDao {

    TimeBasedResponse findByQuestionId(String questionId);

    List<String> getAllQuestionIds();
}
