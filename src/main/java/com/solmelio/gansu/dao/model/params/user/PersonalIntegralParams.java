/*
 * Field map for a user's points total; nothing beyond CommonParams.
 */
package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class PersonalIntegralParams extends CommonParams {
}
