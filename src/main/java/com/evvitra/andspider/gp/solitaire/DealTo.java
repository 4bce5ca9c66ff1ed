package com.evvitra.andspider.gp.solitaire;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.solitaire.activities.ActivitySettingsSolitaire;

/**
 * The waste: its top card shows, or its top three fanned when three are dealt; only the top one
 * plays.
 */
class DealTo extends CardAnchor {

	@Override
	protected void SetCardPositions() {
		int hidden = Math.max(0, mCardCount - (ActivitySettingsSolitaire.dealThree ? 3 : 1));
		for (int i = 0; i < mCardCount; i++)
			mCard[i].SetPosition(mX + Math.max(0, i - hidden) * Card.WIDTH / 3, mY);
	}
}
