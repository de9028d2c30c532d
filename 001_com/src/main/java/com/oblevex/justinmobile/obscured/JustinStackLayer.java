/*
 * Builds a two-layer stack, a MobileProtocolLayer made from the coordinator and output listener
 * and wrapped by an SspLayer. It hands each incoming packet to the SspLayer and returns the bytes
 * it produces.
 */
package com.oblevex.justinmobile.obscured;

/**
 * JustinStack implementation class. It encapsulates the creation of the whole stack
 */
public class JustinStackLayer implements ProtocolStack {

    private SspLayer protocol;
    private MobileProtocolLayer link;
    private Logger log = LoggerFactory.getLogger(JustinStackLayer.class);

    public JustinStackLayer(MobileKeyTagger coordinator, KeyProcessListener output) {
        log.debug("Initializing JustinStack0100 layer");
        this.link = new MobileProtocolLayer(coordinator, output);
        this.protocol = new SspLayer(this.link);
        log.debug("JustinStack0100 layer initialized");
    }

    @Override
    public byte[] process(byte[] input) {
        return protocol.processPacket(input);
    }
}
