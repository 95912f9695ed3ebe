/*
 * Shows a list of cheat codes in a RecyclerView, with each row's code formatted for an emulator
 * type, and lets the user copy a code in one of several text forms. When the adapter holds a type,
 * every row and every copy uses it. When it is null, each bind, each copy dialog and each copy
 * fetches the row's type from DatabaseManager by the code's game id. A copy goes from the copy
 * button to a format dialog whose options depend on the type id, then through formatCode to the
 * clipboard. Row taps go to the optional listener with the code at the holder's current position.
 */
package com.brireren.aizuhao.ui.game;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.encoder.AbstractGameGenieEncoder;
import com.brireren.aizuhao.encoder.datastructures.BasicNESRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicSNESRawCode;
import com.brireren.aizuhao.utils.CheatCodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 金手指列表适配器
 */
public class CheatCodeAdapter extends RecyclerView.Adapter<CheatCodeAdapter.ViewHolder> {

    /**
     * Read by position in every bind and click. It is the list object the constructor was given,
     * not a copy.
     */
    public List<CheatCode> cheatCodes;

    /**
     * Optional; while it is null a row tap is only tracked.
     */
    public OnItemClickListener listener;

    /**
     * Type used to format every row. Null makes each row, dialog and copy look up its own type by
     * the code's game id.
     */
    public EmulatorType emulatorType;

    public interface OnItemClickListener {
        void onItemClick(CheatCode cheatCode);
    }

    /**
     * Chooses what formatCode does after the common CheatCodeUtils step; TEXT leaves that result
     * unchanged.
     */
    public enum CopyFormat {
        TEXT,           // 原始文本
        GG_FORMAT,      // GG码格式
        HEX_FORMAT,      // 16进制-16进制格式
        Y8X8_FORMAT;     // y8位-x8位格式
    }

    /**
     * A null list becomes an empty one, so getItemCount and the position reads never meet null. A
     * null type switches the adapter to per-row lookups.
     */
    public CheatCodeAdapter(List<CheatCode> cheatCodes, EmulatorType emulatorType) {
        this.cheatCodes = cheatCodes != null ? cheatCodes : new ArrayList<>();
        this.emulatorType = emulatorType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Refills the held list in place rather than replacing it, then redraws every row.
     * newCheatCodes must not be null, since addAll would throw.
     */
    public void updateData(List<CheatCode> newCheatCodes) {
        cheatCodes.clear();
        cheatCodes.addAll(newCheatCodes);
        notifyDataSetChanged();
    }

    /**
     * Redrawing every row runs bind again, so rows move from per-row lookups to this type, or back
     * to lookups when it is null.
     */
    public void updateEmulatorType(EmulatorType emulatorType) {
        this.emulatorType = emulatorType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jszdq_item_cheat_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheatCode cheatCode = cheatCodes.get(position);
        holder.bind(cheatCode);
    }

    @Override
    public int getItemCount() {
        return cheatCodes.size();
    }

    /**
     * Holds one row's views and carries its bind, copy-dialog and formatting logic. It reads the
     * adapter's list, listener and type directly, which is why it is an inner, non-static class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public TextView descriptionView;
        public ImageView copyButton;
        /** The code bound last; a type lookup for an earlier code is dropped. */
        public CheatCode boundCode;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cheat_name);
            codeView = itemView.findViewById(R.id.tv_cheat_code);
            descriptionView = itemView.findViewById(R.id.tv_cheat_description);
            copyButton = itemView.findViewById(R.id.iv_copy);

            // Set once per holder; the tapped code is found from the position at click time, so
            // rebinding needs no new listener.
            itemView.setOnClickListener(this::onItemClicked);
        }

        @SensorsDataInstrumented
        private void onItemClicked(View v) {
            // The position is NO_POSITION while the list is being changed. Then no code is passed
            // on, but the tap is still tracked.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(cheatCodes.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void bind(CheatCode cheatCode) {
            // Recorded before the lookup starts, so the callback can tell whether this holder has
            // since been rebound to another code.
            boundCode = cheatCode;
            nameView.setText(cheatCode.getName());
            // With no adapter-wide type, the unformatted code shows until the lookup by game id
            // returns, and stays on error. formatCode formats a game without a type as type 0.
            if (emulatorType != null) {
                codeView.setText(CheatCodeUtils.formatCheatCode(cheatCode.getCode(), emulatorType.getId()));
            } else {
                codeView.setText(cheatCode.getCode());
                DatabaseManager.getInstance(itemView.getContext()).getEmulatorTypeOfGame(cheatCode.getGameId(),
                        new DatabaseManager.DatabaseCallback<EmulatorType>() {
                            @Override
                            public void onSuccess(EmulatorType result) {
                                // Identity check: a recycled holder drops a result meant for the
                                // code it showed before.
                                if (boundCode == cheatCode) {
                                    // TEXT gives the plain CheatCodeUtils formatting; a null
                                    // result is formatted as type 0.
                                    codeView.setText(formatCode(cheatCode, result, CopyFormat.TEXT));
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // The unformatted code set above stays.
                            }
                        });
            }

            // 显示描述或隐藏描述控件
            if (cheatCode.getDescription() != null && !cheatCode.getDescription().isEmpty()) {
                descriptionView.setText(cheatCode.getDescription());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            // 设置复制按钮点击事件
            copyButton.setOnClickListener(this::onCopyClicked);
        }

        /**
         * 转换为标准格式：地址-0X-值
         * @param text 原始文本，格式为：地址:值，如719D:02
         * @return 标准格式字符串，格式为：地址-0X-值
         */
        public final String toDashFormat(String text){
            try {
                // Text without a colon leaves a single part, so parts[1] throws and the catch
                // returns null. Null text does the same.
                String[] parts = text.split(":");
                // The middle field comes from the value's length: 8 digits give 3, 4 give 2, and
                // any other length gives 1. For 719D:02 the value has 2 digits, giving 719D-01-02.
                // For 719D:1234 the result is 719D-02-1234.
                int size0X = parts[1].length() == 8 ? 3 : parts[1].length() == 4 ? 2 : 1;

                return String.format("%s-0%s-%s", parts[0], size0X, parts[1]);
            }catch (Exception e){
                return null;
            }
        }

        /**
         * 转换为GG码格式
         * @param text 原始文本，格式为：地址:值，如719D:02
         * @return GG文本， null表示没有合法的游戏基因码
         */
        public final String toGgCode(String text, EmulatorType emulatorType){
            try {
                // Text without a colon leaves one part, so reading parts[1] throws and the catch
                // returns null.
                String[] parts = text.split(":");

                // Chooses by the type that formatCode was given, which is the row's own type when
                // the adapter has none. Id 1 uses the NES encoder, id 2 the SNES one, and any other id
                // returns null. Both parts are parsed as hex; a parse failure or a null type also
                // returns null.
                if (emulatorType.getId() == 1) {
                    final BasicNESRawCode basicNESRawCode = new BasicNESRawCode(Integer.parseInt(parts[0], 16), Integer.parseInt(parts[1], 16));
                    return AbstractGameGenieEncoder.getInstance().encodeNes(basicNESRawCode).getCode();
                }else if (emulatorType.getId() == 2) {
                    final BasicSNESRawCode basicSNESRawCode = new BasicSNESRawCode(Integer.parseInt(parts[0], 16), Integer.parseInt(parts[1], 16));
                    return AbstractGameGenieEncoder.getInstance().encodeSnes(basicSNESRawCode).getCode();
                }else{
                    return null;
                }
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Always formats through CheatCodeUtils first, a null type as type 0. GG, HEX and Y8X8
         * return null when the text has no form of theirs.
         */
        public final String formatCode(CheatCode cheatCode, EmulatorType emulatorType, CopyFormat copyFormat) {
            // 获取格式化后的代码
            String formattedCode = CheatCodeUtils.formatCheatCode(cheatCode.getCode(), emulatorType != null ? emulatorType.getId() : 0);
            // The conversions below work on the CheatCodeUtils output, not on the stored code, so
            // they expect its address:value form. TEXT falls to the default branch and returns
            // that output as it is.
            switch (copyFormat) {
                case GG_FORMAT:
                    // With a null type, emulatorType.getId() throws inside toGgCode's try and null
                    // comes back, so a GG copy without a type gives the failure toast.
                    formattedCode = toGgCode(formattedCode, emulatorType);
                    break;
                case HEX_FORMAT:
                    formattedCode = toDashFormat(formattedCode);
                    break;
                case Y8X8_FORMAT:
                    formattedCode = toY8X8Format(formattedCode);
                    break;
                default:
                    // 默认使用TEXT格式，不做处理
                    break;
            }

            return formattedCode;
        }

        public final void copyToClipboard(CheatCode cheatCode, EmulatorType emulatorType, CopyFormat copyFormat, ClipboardManager clipboard, Context context) {
            // 获取格式化后的代码
            String formattedCode = formatCode(cheatCode, emulatorType, copyFormat);
            // Null means the text had no form of the chosen kind. The user gets a failure toast
            // and the clipboard keeps its old content.
            if (formattedCode == null) {
                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                return;
            }

            ClipData clip = ClipData.newPlainText("金手指代码", formattedCode);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }

        @SensorsDataInstrumented
        private void onCopyClicked(View v) {
            // Reads the list at the holder's current position rather than boundCode. NO_POSITION,
            // which occurs during list changes, opens no dialog but is still tracked.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                showFormatDialog(cheatCodes.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public final void showFormatDialog(CheatCode cheatCode) {
            Context context = itemView.getContext();

            // The type's id picks the option list. Without an adapter-wide type, the code's own
            // type is looked up by its game id first.
            if (emulatorType != null) {
                showCopyFormatOptions(cheatCode, emulatorType.getId());
            } else {
                DatabaseManager.getInstance(context).getEmulatorTypeOfGame(cheatCode.getGameId(),
                        new DatabaseManager.DatabaseCallback<EmulatorType>() {
                            @Override
                            public void onSuccess(EmulatorType result) {
                                // A game with no type gives id 0, which selects the two-option
                                // list.
                                showCopyFormatOptions(cheatCode, result != null ? result.getId() : 0);
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed lookup opens no dialog.
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }

        /**
         * 显示复制格式选项对话框
         * @param cheatCode 金手指对象
         */
        public final void showCopyFormatOptions(CheatCode cheatCode, int emulatorTypeId) {
            Context context = itemView.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("选择复制格式");

            String[] formatOptions;
            // Ids 1 and 2 get the GG and dash forms. Any other id, 0 included, gets text and y8x8
            // only. Each list's order must match the which indexes its handler switches on.
            if (emulatorTypeId == 1 || emulatorTypeId == 2) {
                // NES或SNES模拟器：文本、GG码、xxxx-xx-xx格式
                formatOptions = new String[]{"复制文本", "GG码", "xxxx-xx-xx格式"};
                builder.setItems(formatOptions, 
                        (dialog, which) -> onFormatSelected(cheatCode, dialog, which));
            } else {
                // 其他模拟器：文本和yyyyyyyy xxxxxxxx格式
                formatOptions = new String[]{"复制文本", "yyyyyyyy xxxxxxxx格式"};
                builder.setItems(formatOptions,
                        (dialog, which) -> onTextOrY8X8Selected(cheatCode, dialog, which));
            }

            // Static handler referenced directly, so dismissing needs no holder state.
            builder.setNegativeButton("取消", CheatCodeAdapter.ViewHolder::onCancelClicked);

            builder.show();
        }

        @SensorsDataInstrumented
        private void onFormatSelected(CheatCode cheatCode, DialogInterface dialog, int which) {
            // which is the tapped entry's index in the three-entry list; any other value copies
            // nothing, but it is still tracked below.
            switch(which) {
                case 0: // 复制文本
                    copyWithFormat(cheatCode, CopyFormat.TEXT);
                    break;
                case 1: // GG码
                    copyWithFormat(cheatCode, CopyFormat.GG_FORMAT);
                    break;
                case 2: // xxxx-xx-xx格式
                    copyWithFormat(cheatCode, CopyFormat.HEX_FORMAT);
                    break;
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        @SensorsDataInstrumented
        private void onTextOrY8X8Selected(CheatCode cheatCode, DialogInterface dialog, int which) {
            // Index 1 goes to copyWithY8X8Format, which takes the same steps as copyWithFormat.
            switch (which) {
                case 0: // 复制文本
                    copyWithFormat(cheatCode, CopyFormat.TEXT);
                    break;
                case 1: // yyyyyyyy xxxxxxxx格式
                    copyWithY8X8Format(cheatCode, CopyFormat.Y8X8_FORMAT);
                    break;
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        @SensorsDataInstrumented
        public static void onCancelClicked(DialogInterface dialog, int which) {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        /**
         * The type id that chose the dialog's options is not passed in, so without an adapter-wide
         * type the game's type is fetched again here. A null clipboard service makes the copy do
         * nothing, with no toast.
         */
        public final void copyWithFormat(CheatCode cheatCode, CopyFormat copyFormat) {
            Context context = itemView.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                if (emulatorType != null) {
                    copyToClipboard(cheatCode, emulatorType, copyFormat, clipboard, context);
                } else {
                    DatabaseManager.getInstance(itemView.getContext()).getEmulatorTypeOfGame(cheatCode.getGameId(),
                            new DatabaseManager.DatabaseCallback<EmulatorType>() {
                                @Override
                                public void onSuccess(EmulatorType result) {
                                    // result may be null. formatCode then formats as type 0, and a
                                    // GG copy ends in the failure toast.
                                    copyToClipboard(cheatCode, result, copyFormat, clipboard, context);
                                }

                                @Override
                                public void onError(Exception e) {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }

        /**
         * 将标准格式转换为 y8位-x8位 格式
         * 例如：719D:02 -> 0000719d 00000002
         *         7184DC:86 -> 007184dc 00000086
         * @param standardFormat 标准格式，如 719D:02
         * @return 转换后的格式，如 0000719d 00000002
         */
        public String toY8X8Format(String standardFormat) {
            // Keeps only the value part. Input that does not match the pattern is left whole, and
            // the method returns null when it is no hexadecimal number.
            String x8bit = standardFormat.replaceAll("([0-9A-Fa-f]+):([0-9A-Fa-f]+)", "$2");
            // 值的位数决定地址前缀：3-4位为1，5-8位为2
            int offset = 0;
            // The offset comes from the value's digit count. For 719D:02 the 2-digit value adds
            // nothing, giving 0000719d 00000002. For 719D:1234 the 4-digit value adds 0x10000000,
            // giving 1000719d 00001234. A 5 to 8 digit value adds 0x20000000, and more than 8
            // digits adds nothing.
            if (x8bit.length() > 2) {
                offset = 0x10000000;
                if (x8bit.length() > 4) {
                    offset = 0x20000000;
                    if (x8bit.length() > 8) {
                        offset = 0;
                    }
                }
            }
            // 提取y8位和x8位
            String y8bit = standardFormat.replaceAll("([0-9A-Fa-f]+):([0-9A-Fa-f]+)", "$1");

            // Both halves are parsed as long, so 8-digit values of 80000000 and more fit. The
            // output digits are lowercase.
            try {
                // Only NumberFormatException is caught, so standardFormat must not be null. Text
                // holding two address:value pairs keeps the space between the replaced parts and
                // fails to parse, returning null.
                return String.format("%08x", Long.parseLong(y8bit, 16) + offset) + " " + String.format("%08x", Long.parseLong(x8bit, 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * Same steps as copyWithFormat; the format comes from the caller.
         */
        public final void copyWithY8X8Format(CheatCode cheatCode, CopyFormat copyFormat) {
            Context context = itemView.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                if (emulatorType != null) {
                    copyToClipboard(cheatCode, emulatorType, copyFormat, clipboard, context);
                } else {
                    DatabaseManager.getInstance(itemView.getContext()).getEmulatorTypeOfGame(cheatCode.getGameId(),
                        new DatabaseManager.DatabaseCallback<EmulatorType>() {
                            @Override
                            public void onSuccess(EmulatorType result) {
                                copyToClipboard(cheatCode, result, copyFormat, clipboard, context);
                            }

                            @Override
                            public void onError(Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                }
            }
        }
    }
}
