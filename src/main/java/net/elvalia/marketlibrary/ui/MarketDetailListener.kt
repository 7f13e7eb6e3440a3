/*
 * Callbacks for download, detail and reward actions, each given its MarketDetailModel.
 */
package net.elvalia.marketlibrary.ui

import net.elvalia.marketlibrary.ui.model.MarketDetailModel

interface MarketDetailListener {

    fun onDownload(marketDetailModel: MarketDetailModel)

    fun onDetail(marketDetailModel: MarketDetailModel)

    fun onReward(marketDetailModel: MarketDetailModel)

}
