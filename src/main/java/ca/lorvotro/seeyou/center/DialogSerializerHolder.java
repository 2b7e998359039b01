package ca.lorvotro.seeyou.center;

import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;

/**
 * Posted (sticky) to open a messenger dialog from another screen.
 */
public class DialogSerializerHolder {
    private final MessengerDialogSerializer dialogSerializer;

    public DialogSerializerHolder(MessengerDialogSerializer dialogSerializer) {
        this.dialogSerializer = dialogSerializer;
    }

    public MessengerDialogSerializer getDialogSerializer() {
        return dialogSerializer;
    }
}
