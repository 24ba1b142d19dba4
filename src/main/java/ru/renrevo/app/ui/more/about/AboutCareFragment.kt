/*
 * Shows a fixed, numbered block of program rules as styled text inside a Compose screen hosted by
 * a fragment. onCreateView inflates the binding and stores it. onViewCreated then converts the
 * string with toSpanned and passes it, along with a close callback, to AboutCareFragmentScreen
 * under RenreVoTheme. onCreateView must run first because onViewCreated reads that stored binding.
 */
package ru.renrevo.app.ui.more.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.core.RenreVoTheme

class AboutCareFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    /**
     * Paragraphs are separated by inline <p></p> and <br></br> tags rather than newline
     * characters, and the whole string goes through toSpanned before display, so edits should keep
     * those tags intact.
     */
    private val infoText: String =
        "1. Программа ЛУЧ. Забота действительна только для пенсионеров, владельцев карт ЛесМаркет / ЗвёздКлуб, при условии заполнения в магазине соответствующего заявления на подключение программы ЛУЧ. Забота.<p></p>" +
                "2. Участник программы ЛУЧ. Забота имеет право:<p></p>" +
                "Подключить любимые продукты и напитки в соответствии с правилами Программы ЛУЧ.<br></br>" +
                "Кроме этого ему дополнительно подключается пакет ЛУЧ. Забота, включающий 10 продуктов ЛесФерма, при покупке которых действует 5-кратное начисление баллов в течение срока действия программы.<p></p>" +
                "3. Состав пакета ЛУЧ. Забота определяется Оператором программы Клуб друзей ЛесМаркет.<p></p>" +
                "4. Подключение пакета ЛУЧ. Забота возможно только в магазине. Для этого необходимо предъявить пенсионное удостоверение и заполнить бланк заявления «ЛУЧ. Забота». <p></p>" +
                "5. Подключение пакета ЛУЧ. Забота осуществляется в течение 5-ти календарных дней с момента подачи заявления.<p></p>" +
                "6. Состав пакета ЛУЧ. Забота может изменяться Оператором программы Клуб друзей ЛесМаркет с информированием через Мобильное приложение ЛесМаркет, сайт www.shop.example, путем размещения соответствующего объявления в магазине / или на информационном стенде для покупателей в магазине.<p></p>" +
                "7. Участник вправе отозвать свое согласие на участие в программе через Центр поддержки ЛесМаркет-ИНФО Москва: (555) 010-00-01, Нижний Новгород: (555) 010-00-02"

    companion object {
        /**
         * Takes no arguments, so the fragment is created without an arguments Bundle.
         */
        fun newInstance(): AboutCareFragment {
            return AboutCareFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        // Kept on the fragment so onViewCreated can reach composeView; the returned root is what
        // the fragment shows.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textInfo = infoText.toSpanned()

        // The safe calls mean nothing is composed if the binding is null at this point.
        binding?.composeView?.apply {
            // Ties disposal of the composition to the view lifecycle, so it is torn down when the
            // fragment's view is destroyed rather than outliving a recreated view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                RenreVoTheme {
                    // onClose routes to the activity's back handling, so closing behaves like a
                    // back press; requireActivity throws if the fragment is detached when it
                    // fires.
                    AboutCareFragmentScreen(
                        onClose = {
                            requireActivity().onBackPressed()
                        },
                        textInfo = textInfo
                    )
                }
            }
        }
    }
}
