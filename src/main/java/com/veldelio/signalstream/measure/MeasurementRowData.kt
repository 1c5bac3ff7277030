/*
 * Holds the values of one measurement row; it implements Serializable so a row can be written with
 * Java serialization, for example into a Bundle.
 */
package com.veldelio.signalstream.measure

import java.io.Serializable

class MeasurementRowData(
    var name: String,
    var band: String,
    var bandShort: String,
    var tech: String,
    var ci: Int,
    var bid: Int,
    var psc_pci: String,
    var carrier: String,
    var carrierName: String,
    var carrierSim: String,
    var carrierNameSim: String,
    var isWifi: Boolean,
    var strength: Int,
    var quality: Int,
    var sinr: Float,
    var upload: Double,
    var download: Double,
    var latency: Long
) : Serializable
